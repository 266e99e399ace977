/*
 * Touch listener for the publish screen's text field; on each touch it reads the activity's
 * emojiPopup field.
 */
package com.calravo.purchase.social.publish;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the text field closes the emoji popup (its dismiss listener restores the emoji
 * button); the touch then goes on to the field, which brings up the keyboard.
 */
class ContentTouchListener implements View.OnTouchListener {

    final PhotoPublishActivity activity;

    ContentTouchListener(PhotoPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only on ACTION_DOWN, so one gesture dismisses at most once; the null check covers a
        // popup that was never created.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && activity.emojiPopup != null && activity.emojiPopup.isShowing()) {
            activity.emojiPopup.dismiss();
        }
        return false;
    }
}
