package com.branofen.picacomicpreedition.utils;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.branofen.picacomicpreedition.interfaces.MultiPointTouchInterceptTouchEventListener;

/**
 * Drags and pinch-zooms an image through its matrix. While the image is pinched or zoomed in,
 * paging is switched off on the listener, so a drag moves the image instead of turning the page; back at
 * scale 1 paging is switched on again.
 */
public class MultiPointTouchListener implements View.OnTouchListener {

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private MultiPointTouchInterceptTouchEventListener listener;
    private ImageView imageView;

    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private float startDistance = 1f;
    private float scale = 1f;
    private float savedScale = 1f;
    private int mode = NONE;

    public MultiPointTouchListener(MultiPointTouchInterceptTouchEventListener listener, ImageView imageView) {
        setListenerAndView(listener, imageView);
    }

    /**
     * Points the listener at another page: the zoom starts over at scale 1.
     */
    public void setListenerAndView(MultiPointTouchInterceptTouchEventListener listener, ImageView imageView) {
        this.listener = listener;
        this.imageView = imageView;
        matrix.reset();
        scale = 1f;
        mode = NONE;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = scale > MIN_SCALE ? DRAG : NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = spacing(event);
                if (startDistance > 10f) {
                    savedMatrix.set(matrix);
                    savedScale = scale;
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == ZOOM && event.getPointerCount() > 1) {
                    float newScale = Math.max(MIN_SCALE, Math.min(savedScale * spacing(event) / startDistance, MAX_SCALE));
                    matrix.set(savedMatrix);
                    matrix.postScale(newScale / savedScale, newScale / savedScale, mid.x, mid.y);
                    scale = newScale;
                } else if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = scale > MIN_SCALE ? DRAG : NONE;
                start.set(event.getX(), event.getY());
                savedMatrix.set(matrix);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scale <= MIN_SCALE) {
                    matrix.reset();
                }
                mode = NONE;
                break;
            default:
                break;
        }
        imageView.setImageMatrix(matrix);
        if (listener != null) {
            listener.setPagingEnabled(scale <= MIN_SCALE && mode != ZOOM);
        }
        // The whole gesture is taken from its first finger on, so a second finger can pinch; while
        // paging is on, the pager still takes a sideways drag away from the image.
        return true;
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
