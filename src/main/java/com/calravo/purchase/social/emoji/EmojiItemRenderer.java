/*
 * Binds one cell of the emoji grid. A cell holding an Emojicon shows its text, and the delete cell
 * shows the delete icon as the label background. Both get the shared frame background and an
 * EmojiClickListener carrying the item and the delete flag. A cell with neither an item nor the
 * delete flag is left untouched.
 */
package com.calravo.purchase.social.emoji;

import android.content.Context;
import android.view.ViewGroup;

import com.calravo.purchase.R;
import com.calravo.purchase.social.emoji.callback.EmojiItemBinder;
import com.calravo.purchase.social.emoji.callback.EmojiSelectListener;
import com.calravo.purchase.social.emoji.bean.Emojicon;
import com.calravo.purchase.social.emoji.widget.EmoticonAdapter;

final class EmojiItemRenderer implements EmojiItemBinder<Object> {

    final Context context;
    final EmojiSelectListener listener;

    EmojiItemRenderer(Context context, EmojiSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindView(int position, ViewGroup parent, EmoticonAdapter.EmojiHolder holder, Object getItem, boolean isDelBtn) {
        // Items must be Emojicon or null; addEmojiPage supplies only EmojiData.emojis.
        Emojicon emojicon = (Emojicon) getItem;
        if (emojicon != null || isDelBtn) {
            holder.frame.setBackgroundResource(R.drawable.bg_emojicon);
            if (isDelBtn) {
                holder.label.setBackground(context.getResources().getDrawable(R.drawable.ic_emoji_delete));
            } else {
                holder.label.setText(emojicon.getEmoji());
            }
            // On the delete cell emojicon can be null, so the click still reports isDelete as true
            // and EditTextInputListener handles it before its null check.
            holder.root.setOnClickListener(new EmojiClickListener(this, emojicon, isDelBtn));
        }
    }
}
