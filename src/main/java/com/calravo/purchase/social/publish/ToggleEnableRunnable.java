/*
 * Runs 100 ms after the emoji popup closes and makes the emoji button clickable again, reaching
 * the button through the dismiss listener's toggle listener and activity.
 */
package com.calravo.purchase.social.publish;

class ToggleEnableRunnable implements Runnable{

    final EmojiPopupDismissListener dismissListener;

    ToggleEnableRunnable(EmojiPopupDismissListener dismissListener){
        this.dismissListener = dismissListener;
    }

    @Override
    public void run() {
        this.dismissListener.toggleListener.activity.emojiButton.setClickable(true);
    }
}
