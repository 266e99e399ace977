/*
 * Extends the zoomable image view with two touch modes layered over its own. A label whose touch
 * listener calls setCurrentLabel takes every following event until up or cancel. On the tag page
 * it is dragged once past the touch slop; it reports a long press after the system timeout if it
 * has not moved, and otherwise reports a click on release. Without a current label, on the sticker
 * page, a touch down selects, deletes or drags the top-most MyHighlightView under the finger.
 * Touches that hit no sticker fall through to ImageViewTouch, as do all touches on other pages.
 * onDraw paints the stickers over the photo in list order.
 */
package com.calravo.purchase.social.photoprocess.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.imagezoom.ImageViewTouch;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo editor's picture view: it shows the photo, draws the stickers (highlight views) on
 * it and lets the user move, turn, resize and delete them on the sticker page (2); on the tag
 * page (1) it drags the touched label and reports label clicks and long presses. Other touches
 * go to the zoom view (single tap: the tag editor places a label there).
 */
public class MyImageViewDrawableOverlay extends ImageViewTouch {

    /** Told of sticker and label actions. */
    public interface OverlayListener {
        void onHighlightClicked(MyHighlightView view);

        void onHighlightMoved(MyHighlightView view);

        void onHighlightsReplaced(MyHighlightView oldHighlightView, MyHighlightView newHighlightView);

        void onHighlightRemoved(MyHighlightView view);

        void onLabelLongPress(LabelView label);

        void onLabelClicked(LabelView label);
    }

    public static final int PAGE_TAG = 1;
    public static final int PAGE_STICKER = 2;

    /**
     * Drawing order: later entries are on top, and hit testing walks the list backwards so the top
     * one wins.
     */
    private final List<MyHighlightView> highlightViews = new ArrayList<MyHighlightView>();
    private final List<LabelView> labels = new ArrayList<LabelView>();
    private MyHighlightView selectedHighlightView;
    private OverlayListener listener;
    /**
     * Starts on the tag page; only PAGE_STICKER enables sticker touches.
     */
    private int currentPage = PAGE_TAG;

    /**
     * The last touch position in view coordinates, recorded for every event before any handling
     * and read through the getters.
     */
    private float lastMotionScrollX;
    private float lastMotionScrollY;

    /** The highlight being dragged and how. */
    private MyHighlightView touchedHighlight;
    private int highlightHit = MyHighlightView.HIT_NONE;

    /** The label a touch started on (set by its touch listener), and where. */
    private LabelView currentLabel;
    private float labelDownX;
    private float labelDownY;
    private int labelStartLeft;
    private int labelStartTop;
    private boolean labelMoved;
    private boolean labelLongPressed;
    /**
     * Posted by setCurrentLabel. It fires only if the label is still current and has not been
     * dragged, and it sets labelLongPressed so the release is not also reported as a click.
     */
    private final Runnable longPressCheck = new Runnable() {
        @Override
        public void run() {
            if (currentLabel != null && !labelMoved) {
                labelLongPressed = true;
                if (listener != null) {
                    listener.onLabelLongPress(currentLabel);
                }
            }
        }
    };

    public MyImageViewDrawableOverlay(Context context) {
        super(context);
    }

    public MyImageViewDrawableOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageViewDrawableOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnDrawableEventListener(OverlayListener listener) {
        this.listener = listener;
    }

    /** 1 tag page, 2 sticker page, 3 filter page. */
    public void setCurrentPage(int page) {
        this.currentPage = page;
        // Leaving the sticker page deselects, so no handles stay visible on other pages.
        if (page != PAGE_STICKER) {
            setSelectedHighlightView(null);
        }
    }

    public void addHighlightView(MyHighlightView view) {
        highlightViews.add(view);
        invalidate();
    }

    public void removeHighlightView(MyHighlightView view) {
        highlightViews.remove(view);
        // Clears only the selection reference; the removed sticker's own selected flag is left as
        // it was.
        if (selectedHighlightView == view) {
            selectedHighlightView = null;
        }
        if (listener != null) {
            listener.onHighlightRemoved(view);
        }
        invalidate();
    }

    public List<MyHighlightView> getHighlightViews() {
        return highlightViews;
    }

    public void setSelectedHighlightView(MyHighlightView view) {
        MyHighlightView old = selectedHighlightView;
        if (old != null) {
            old.setSelected(false);
        }
        selectedHighlightView = view;
        if (view != null) {
            view.setSelected(true);
            // A replacement is reported only for a different, non-null sticker; deselecting with
            // null reports nothing.
            if (old != view && listener != null) {
                listener.onHighlightsReplaced(old, view);
            }
        }
        invalidate();
    }

    public void addLabel(LabelView label) {
        // Duplicates are ignored, so one label is never listed twice.
        if (!labels.contains(label)) {
            labels.add(label);
        }
    }

    public void removeLabel(LabelView label) {
        labels.remove(label);
        // Dropping the current label ends its gesture, so later events go back to normal handling.
        if (currentLabel == label) {
            currentLabel = null;
        }
    }

    /** A touch started on this label at the given screen point. */
    public void setCurrentLabel(LabelView label, float rawX, float rawY) {
        currentLabel = label;
        labelDownX = rawX;
        labelDownY = rawY;
        // The start position is in parent coordinates, and drags add the raw screen movement to
        // it: a start left of 50 and a 30 px move to the right give a left of 80.
        labelStartLeft = label.getLeft();
        labelStartTop = label.getTop();
        labelMoved = false;
        labelLongPressed = false;
        // Cancels any check still pending from an earlier touch before posting a new one.
        removeCallbacks(longPressCheck);
        postDelayed(longPressCheck, ViewConfiguration.getLongPressTimeout());
    }

    public float getmLastMotionScrollX() {
        return lastMotionScrollX;
    }

    public float getmLastMotionScrollY() {
        return lastMotionScrollY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (MyHighlightView view : highlightViews) {
            view.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastMotionScrollX = event.getX();
        lastMotionScrollY = event.getY();
        // An active label gesture takes priority over stickers and zoom.
        if (currentLabel != null) {
            return onLabelTouch(event);
        }
        if (currentPage == PAGE_STICKER && onHighlightTouch(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean onLabelTouch(MotionEvent event) {
        // Uses raw coordinates to match labelDownX and labelDownY, which setCurrentLabel receives
        // as screen positions.
        float dx = event.getRawX() - labelDownX;
        float dy = event.getRawY() - labelDownY;
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Once the finger passes the slop on either axis (for example slop 8 and a 10 px
                // move), the label keeps following even if the finger comes back inside the slop.
                // On other pages labels do not move.
                if (currentPage == PAGE_TAG && (labelMoved || Math.abs(dx) > slop || Math.abs(dy) > slop)) {
                    labelMoved = true;
                    currentLabel.moveTo((int) (labelStartLeft + dx), (int) (labelStartTop + dy));
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressCheck);
                // A release counts as a click only if the label neither moved nor had a long
                // press.
                if (!labelMoved && !labelLongPressed && listener != null) {
                    listener.onLabelClicked(currentLabel);
                }
                currentLabel = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressCheck);
                currentLabel = null;
                break;
            default:
                break;
        }
        // Every event of a label gesture is consumed, so the zoom view never sees it.
        return true;
    }

    private boolean onHighlightTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedHighlight = null;
                highlightHit = MyHighlightView.HIT_NONE;
                // the top-most sticker under the finger
                for (int i = highlightViews.size() - 1; i >= 0; i--) {
                    int hit = highlightViews.get(i).getHit(x, y);
                    if (hit != MyHighlightView.HIT_NONE) {
                        touchedHighlight = highlightViews.get(i);
                        highlightHit = hit;
                        break;
                    }
                }
                // No sticker was hit: deselect and return false, so the zoom view handles the
                // touch.
                if (touchedHighlight == null) {
                    setSelectedHighlightView(null);
                    return false;
                }
                if (highlightHit == MyHighlightView.HIT_REMOVE) {
                    // Calls the sticker's own remove listener; this view's list changes only if
                    // that listener calls removeHighlightView.
                    MyHighlightView removed = touchedHighlight;
                    touchedHighlight = null;
                    removed.remove();
                    return true;
                }
                // A touch on the body selects the sticker. Its handles respond only once it is
                // selected, because getHit checks them only for a selected sticker.
                setSelectedHighlightView(touchedHighlight);
                if (listener != null) {
                    listener.onHighlightClicked(touchedHighlight);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchedHighlight == null) {
                    return false;
                }
                if (highlightHit == MyHighlightView.HIT_ROTATE) {
                    // Works in view coordinates, the same space drawRect uses.
                    touchedHighlight.rotateAndScaleTo(x, y);
                } else {
                    // Moves by the distance since the previous event. After a down at (100, 100),
                    // a move to (110, 95) shifts the sticker by (10, -5).
                    touchedHighlight.moveBy(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                if (listener != null) {
                    listener.onHighlightMoved(touchedHighlight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The gesture ends, but the sticker stays selected.
                boolean handled = touchedHighlight != null;
                touchedHighlight = null;
                return handled;
            default:
                // Other actions, such as extra pointers, are consumed only while a sticker is
                // being dragged.
                return touchedHighlight != null;
        }
    }

    private float lastX;
    private float lastY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // dispatchTouchEvent runs before onTouchEvent, so the first MOVE delta is measured from
        // the down point.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        }
        return super.dispatchTouchEvent(event);
    }
}
