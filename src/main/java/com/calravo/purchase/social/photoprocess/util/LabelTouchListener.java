/*
 * Touch handler that, on each finger-down on a label, marks that label as the overlay's current
 * one and passes the touch's raw screen coordinates.
 */
package com.calravo.purchase.social.photoprocess.util;

import android.view.MotionEvent;
import android.view.View;

import com.calravo.purchase.social.photoprocess.customview.LabelView;
import com.calravo.purchase.social.photoprocess.customview.MyImageViewDrawableOverlay;

final class LabelTouchListener implements View.OnTouchListener {
    final MyImageViewDrawableOverlay overlay;
    final LabelView label;

    LabelTouchListener(MyImageViewDrawableOverlay overlay, LabelView label) {
        this.overlay = overlay;
        this.label = label;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are relative to the screen, not to the label.
                overlay.setCurrentLabel(label, event.getRawX(), event.getRawY());
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the label's other handling still sees
        // the gesture.
        return false;
    }
}
