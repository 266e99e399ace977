/*
 * Handles a single tap on the zoomable image: in tag mode it moves the hidden placeholder label to
 * the overlay's last touch scroll position and opens tag selection for a new label.
 */
package com.calravo.purchase.social.photoprocess.ui;

import com.imagezoom.ImageViewTouch;

/* default */class SingleTapListener implements ImageViewTouch.c {
    final PhotoProcessActivity activity;

    SingleTapListener(PhotoProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        if (activity.isTagTabVisible()) {
            // placeNewLabel later reads tempLabel's left/top, so this sets where the new label
            // appears.
            activity.tempLabel.moveTo((int)activity.drawableOverlay.getmLastMotionScrollX(), (int)activity.drawableOverlay.getmLastMotionScrollY());
            activity.drawingViewContainer.postInvalidate();
            activity.editLabel(null);
        }
    }
}
