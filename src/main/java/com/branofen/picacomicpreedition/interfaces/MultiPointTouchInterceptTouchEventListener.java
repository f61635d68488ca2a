package com.branofen.picacomicpreedition.interfaces;

/**
 * Callback for the multi point touch listener to toggle paging
 */
public interface MultiPointTouchInterceptTouchEventListener {

    /**
     * false stops the pager from swiping, and true allows it again.
     */
    void setPagingEnabled(boolean enabled);
}
