/*
 * Toggles the activity's emoji popup from the emoji button, and creates the popup through
 * openEmojiPanel on first use.
 */
package com.calravo.purchase.social.publish;

import android.view.View;

import com.calravo.purchase.R;

class EmojiToggleClickListener implements View.OnClickListener {

    final PhotoPublishActivity activity;

    EmojiToggleClickListener(PhotoPublishActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While the popup is shown the button is unclickable, and EmojiPopupDismissListener
        // restores clickability after the popup closes.
        if (activity.emojiPopup != null && activity.emojiPopup.isShowing()) {
            activity.emojiPopup.dismiss();
            activity.emojiButton.setClickable(true);
        } else {
            if (activity.emojiPopup == null) {
                PhotoPublishActivity.openEmojiPanel(activity, activity.contentEdit);
            }
            // A new dismiss listener is attached on every open, so the icon and clickable state
            // are reset whenever the popup is dismissed.
            activity.emojiPopup.setOnDismissListener(new EmojiPopupDismissListener(this));
            activity.emojiPopup.showPopup();
            activity.emojiButton.setImageResource(R.drawable.ic_emoji_check);
            activity.emojiButton.setClickable(false);
        }
    }
}
