/*
 * Zooms and pans the list by changing only how it is drawn: dispatchDraw shifts the canvas by
 * translateX and scales it by scale. onTouchEvent feeds every event to a ScaleGestureDetector,
 * turns one-finger moves into horizontal shifts, and calls clampTranslation after each change.
 */
package com.branofen.picacomicpreedition.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ListView;

/**
 * A ListView that pinch-zooms its content between 1x and 3x. While zoomed, one finger pans the
 * content sideways; at 1x it scrolls as a plain list.
 */
public class ZoomableListView extends ListView {

    private static final float MAX_SCALE = 3f;

    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private float translateX = 0f;
    private float lastTouchX;

    public ZoomableListView(Context context) {
        this(context, null);
    }

    public ZoomableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the running scale by this step's factor and clamps it to [1, 3]; for
                // example 2.5 × 1.4 = 3.5 becomes 3.
                scale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), MAX_SCALE));
                clampTranslation();
                invalidate();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && scale > 1f && !scaleDetector.isInProgress()) {
            // Panning happens only while zoomed and not mid-pinch, and lastTouchX moves with each
            // event so every shift is incremental.
            translateX += event.getX() - lastTouchX;
            lastTouchX = event.getX();
            clampTranslation();
            invalidate();
        }
        // Multi-finger events are consumed here so the list does not also scroll during a pinch.
        if (scaleDetector.isInProgress() || event.getPointerCount() > 1) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void clampTranslation() {
        // Zoomed content is width × scale wide, so translateX may run from width − width × scale
        // up to 0. At width 1000 and scale 2 that is [−1000, 0]; at scale 1 it is pinned to 0.
        float minX = getWidth() - getWidth() * scale;
        translateX = Math.max(minX, Math.min(translateX, 0f));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Translating before scaling keeps translateX in screen pixels rather than scaled ones.
        canvas.translate(translateX, 0);
        canvas.scale(scale, scale);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
