/*
 * Click handler for one emoji grid cell. It forwards the cell's Emojicon and delete flag to the
 * renderer's listener with action type 1, the only type EditTextInputListener acts on, and does
 * nothing when the renderer has no listener.
 */
package com.calravo.purchase.social.emoji;

import android.view.View;

import com.calravo.purchase.social.emoji.bean.Emojicon;

class EmojiClickListener implements View.OnClickListener {

    final EmojiItemRenderer renderer;
    final Emojicon emojicon;
    final boolean isDelete;

    EmojiClickListener(EmojiItemRenderer renderer, Emojicon emojicon, boolean isDelete) {
        this.renderer = renderer;
        this.emojicon = emojicon;
        this.isDelete = isDelete;
    }

    @Override
    public void onClick(View v) {
        if (renderer.listener != null) {
            renderer.listener.onEmojiSelected(emojicon, 1, isDelete);
        }
    }
}
