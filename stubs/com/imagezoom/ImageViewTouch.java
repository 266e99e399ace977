// Stand-in for the ImageViewTouch library (com.imagezoom): an image view that zooms (double tap, pinch) and
// pans (drag) through its matrix, and reports a single tap to its listener (the library's single-tap
// listener, which the code names by its obfuscated name c, method a).
package com.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class ImageViewTouch extends ImageViewTouchBase {

    /** Told of a single tap on the view (the library's OnImageViewTouchSingleTapListener). */
    public interface c {
        void a();
    }

    protected ScaleGestureDetector mScaleDetector;
    protected GestureDetector mGestureDetector;
    protected c mSingleTapListener;

    public ImageViewTouch(Context context) {
        super(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewTouch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        super.init(context, attrs, defStyle);
        mScaleDetector = new ScaleGestureDetector(context, getScaleListener());
        mGestureDetector = new GestureDetector(context, getGestureListener(), null, true);
    }

    protected GestureDetector.OnGestureListener getGestureListener() {
        return new GestureListener();
    }

    protected ScaleGestureDetector.OnScaleGestureListener getScaleListener() {
        return new ScaleListener();
    }

    public void setSingleTapListener(c listener) {
        mSingleTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /** The zoom a double tap goes to: one step up, back to the fit after the maximum. */
    protected float onDoubleTapPost(float scale, float maxZoom) {
        if (scale + 1f <= maxZoom) {
            return scale + 1f;
        }
        return mMinZoom;
    }

    /**
     * There is no onFling here, so a fling ends where the last scroll left the picture; the
     * library's gesture listener goes on scrolling the picture with momentum after the finger
     * lifts.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mSingleTapListener != null) {
                mSingleTapListener.a();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            zoomTo(onDoubleTapPost(getScale(), mMaxZoom), e.getX(), e.getY());
            invalidate();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e1 == null || e2 == null || e1.getPointerCount() > 1
                    || e2.getPointerCount() > 1 || mScaleDetector.isInProgress()) {
                return false;
            }
            panBy(-distanceX, -distanceY);
            invalidate();
            return true;
        }
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            invalidate();
            return true;
        }
    }
}
