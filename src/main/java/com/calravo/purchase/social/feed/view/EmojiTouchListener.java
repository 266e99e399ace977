/*
 * On any touch of the text field, reports the edit focus to the emoji listener. If the emoji panel
 * is open, it also closes the panel, resets the switch icon and moves focus back to the edit text.
 */
package com.calravo.purchase.social.feed.view;

import android.view.MotionEvent;
import android.view.View;

import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.R;

class EmojiTouchListener implements View.OnTouchListener {

    final InputEmojiView emojiView;

    EmojiTouchListener(InputEmojiView emojiView) {
        this.emojiView = emojiView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean returnValue = false;
        // The listener is optional, so each callback is guarded against null.
        if (emojiView.emojiListener != null) {
            emojiView.emojiListener.onEmojiEditFocus(emojiView.editText);
        }
        if (ViewUtils.isShown(emojiView.emojiContainer)) {
            emojiView.emojiSwitch.setImageResource(R.drawable.ic_emoji_unchecked);
            ViewUtils.setHidden(emojiView.emojiContainer, true);
            emojiView.editText.requestFocus();
            if (emojiView.emojiListener != null) {
                emojiView.emojiListener.onEmojiPanelShown();
            }
            // True consumes the touch only when the panel was just closed; otherwise the event
            // goes on to the field's own handling.
            returnValue = true;
        }
        return returnValue;
    }
}
