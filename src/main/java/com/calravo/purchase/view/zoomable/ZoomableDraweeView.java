package com.calravo.purchase.view.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import com.calravo.purchase.view.CustomImageView;

/**
 * Drawee view whose picture can be pinched and dragged. The zoom lives in zoomableController and
 * is applied when drawing; a tap without movement is a click.
 */
public class ZoomableDraweeView extends CustomImageView {

    protected ZoomableController zoomableController;
    private ScaleGestureDetector scaleDetector;
    private final RectF imageBounds = new RectF();
    private final RectF viewBounds = new RectF();
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private boolean moved;
    private int touchSlop;

    public ZoomableDraweeView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        zoomableController = new ZoomableController();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomableController.scaleAround(detector.getScaleFactor(),
                        new PointF(detector.getFocusX(), detector.getFocusY()));
                invalidate();
                return true;
            }
        });
    }

    /**
     * Whether touches zoom and pan the picture.
     */
    protected boolean isZoomEnabled() {
        return true;
    }

    /**
     * Called when a new picture is shown; the controller gets its bounds.
     */
    protected void onImageChanged() {
        updateBounds();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor may get here before init.
        if (zoomableController != null) {
            onImageChanged();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateBounds();
    }

    private void updateBounds() {
        zoomableController.setImageBounds(getImageBounds());
        zoomableController.setViewBounds(getViewBounds());
    }

    /**
     * Where the picture is drawn in the view before zooming; empty while nothing is loaded.
     */
    protected RectF getImageBounds() {
        if (hasHierarchy()) {
            getHierarchy().getActualImageBounds(imageBounds);
        } else {
            imageBounds.setEmpty();
        }
        return imageBounds;
    }

    protected RectF getViewBounds() {
        viewBounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        return viewBounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.concat(zoomableController.getTransform());
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isZoomEnabled()) {
            scaleDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(zoomableController.getCurrentScale() > zoomableController.getMinScale());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                if (isZoomEnabled() && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    zoomableController.translate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                moved = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    post(new ViewClickTask(this));
                }
                break;
            default:
                break;
        }
        return true;
    }
}
