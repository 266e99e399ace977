/*
 * Resets the emoji button when the emoji popup closes: the unchecked icon is set at once, and
 * ToggleEnableRunnable makes the button clickable again after 100 ms.
 */
package com.calravo.purchase.social.publish;

import android.widget.PopupWindow;

import com.calravo.purchase.R;

class EmojiPopupDismissListener implements PopupWindow.OnDismissListener {

    final EmojiToggleClickListener toggleListener;

    EmojiPopupDismissListener(EmojiToggleClickListener toggleListener){
        this.toggleListener = toggleListener;
    }

    @Override
    public void onDismiss() {
        this.toggleListener.activity.emojiButton.setImageResource(R.drawable.ic_emoji_unchecked);
        // 延迟100ms后恢复按钮可点击
        this.toggleListener.activity.emojiButton.postDelayed(new ToggleEnableRunnable(this), 100);
    }
}
