/*
 * Overlay listener that acts on label gestures only, while its highlight callbacks have empty
 * bodies. Label clicks and long presses take effect only when the tag tab is visible and the label
 * is not the activity's temporary label. A click opens the label for editing, and a long press
 * asks the user to confirm deleting it.
 */
package com.calravo.purchase.social.photoprocess.ui;

import com.calravo.purchase.account.bind.ClickThrottle;
import com.calravo.purchase.social.photoprocess.customview.LabelView;
import com.calravo.purchase.social.photoprocess.customview.MyHighlightView;
import com.calravo.purchase.social.photoprocess.customview.MyImageViewDrawableOverlay;

class OverlayEventListener implements MyImageViewDrawableOverlay.OverlayListener {

    final PhotoProcessActivity activity;

    OverlayEventListener(PhotoProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHighlightClicked(MyHighlightView view) {

    }

    @Override
    public void onHighlightMoved(MyHighlightView view) {

    }

    @Override
    public void onHighlightsReplaced(MyHighlightView oldHighlightView, MyHighlightView newHighlightView) {

    }

    @Override
    public void onHighlightRemoved(MyHighlightView view) {

    }

    @Override
    public void onLabelLongPress(LabelView label) {
        // Unlike a click, a long press also passes through the click throttle, so a quick burst of
        // presses leads to a single confirmation request.
        if (activity.isTagTabVisible() && !label.equals(activity.tempLabel) && !ClickThrottle.isRapidClick()) {
            activity.confirmDeleteLabel(label);
        }
    }

    @Override
    public void onLabelClicked(LabelView label) {
        if (activity.isTagTabVisible() && !label.equals(activity.tempLabel)) {
            activity.editLabel(label);
        }
    }

}
