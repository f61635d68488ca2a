/*
 * Adds an on/off switch to a ViewPager's touch handling. While paging is off, both touch hooks
 * answer false without handing the event to the pager, so no swipe starts and child views keep the
 * gesture.
 */
package com.branofen.picacomicpreedition.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off, e.g. while a page is zoomed.
 */
public class LockedViewPager extends ViewPager {

    /**
     * Starts on, so the pager swipes normally until setPagingEnabled(false) is called.
     */
    private boolean pagingEnabled = true;

    public LockedViewPager(Context context) {
        super(context);
    }

    public LockedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits, so while paging is off the pager's own code never sees the event
        // at all.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }
}
