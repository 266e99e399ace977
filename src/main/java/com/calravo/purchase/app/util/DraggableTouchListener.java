/*
 * Tracks one gesture at a time. ACTION_DOWN saves the raw finger position and the view's
 * translation. ACTION_MOVE starts a drag once the finger passes the touch slop and then moves the
 * view by translation, kept inside the parent; UP or CANCEL ends the drag. The listener returns
 * false until a drag starts, so the view's own click handling gets the down and any short moves.
 * After that events are consumed, so releasing a drag does not fire a click.
 */
package com.calravo.purchase.app.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.calravo.core.utils.log.Logger;

/**
 * Lets a floating view (a page's floating banner) be dragged inside its parent. A touch that
 * moves less than the touch slop stays a click.
 */
public class DraggableTouchListener implements View.OnTouchListener {

    private final String tag;
    private final int touchSlop;
    /**
     * Raw screen coordinates are used because the view moves under the finger, which would shift
     * coordinates measured relative to the view during the drag.
     */
    private float downRawX;
    private float downRawY;
    private float startTranslationX;
    private float startTranslationY;
    private boolean dragging;

    DraggableTouchListener(String tag, View view) {
        this.tag = tag;
        // The slop comes from the view's own context, so it is already scaled to that display's
        // density.
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    /** Adds the view to the parent with the given params and makes it draggable. */
    public static void create(String tag, ViewGroup parent, View view, ViewGroup.LayoutParams params) {
        if (parent == null || view == null) {
            return;
        }
        parent.addView(view, params);
        view.setOnTouchListener(new DraggableTouchListener(tag, view));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startTranslationX = view.getTranslationX();
                startTranslationY = view.getTranslationY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Once set, dragging stays on until the gesture ends, even if the finger comes
                // back inside the slop. Example: with a slop of 24, dx 15 and dy 20 give a
                // distance of 25, which starts the drag.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // The offset is applied to the translation saved at down instead of being
                    // added per event, so small per-event errors do not build up.
                    moveWithinParent(view, startTranslationX + dx, startTranslationY + dy);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Clears the pressed state, so the view is not left looking pressed after a
                    // drag.
                    view.setPressed(false);
                    Logger.debug(tag, "floating view moved to " + view.getTranslationX() + "," + view.getTranslationY());
                    return true;
                }
                return false;
            default:
                // Other actions, such as a second pointer, are consumed only while a drag is in
                // progress.
                return dragging;
        }
    }

    private void moveWithinParent(View view, float translationX, float translationY) {
        View parent = (View) view.getParent();
        if (parent != null) {
            // The bounds are in translation units: -left puts the view's left edge on the parent's
            // left edge, and parent width minus right puts its right edge on the parent's right
            // edge. For example, left 100 and right 200 in a 500-wide parent allow X from -100 to
            // 300. Without a parent the translation is applied unclamped.
            float minX = -view.getLeft();
            float maxX = parent.getWidth() - view.getRight();
            float minY = -view.getTop();
            float maxY = parent.getHeight() - view.getBottom();
            translationX = Math.max(minX, Math.min(maxX, translationX));
            translationY = Math.max(minY, Math.min(maxY, translationY));
        }
        view.setTranslationX(translationX);
        view.setTranslationY(translationY);
    }
}
