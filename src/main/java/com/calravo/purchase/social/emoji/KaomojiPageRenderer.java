/*
 * Wraps a fixed kaomoji binder around EmojiPageRenderer's grid. The binder styles each Emojicon
 * cell and reports taps to the listener, then passes every cell on to the optional extra binder.
 */
package com.calravo.purchase.social.emoji;

import android.view.View;
import android.view.ViewGroup;

import com.calravo.purchase.R;
import com.calravo.purchase.social.emoji.bean.Emojicon;
import com.calravo.purchase.social.emoji.callback.EmojiItemBinder;
import com.calravo.purchase.social.emoji.callback.EmojiSelectListener;
import com.calravo.purchase.social.emoji.widget.EmoticonAdapter;

/**
 * A kaomoji page: the same grid, each cell showing its text in a smaller size and handing it to
 * the listener when tapped; an extra binder, if given, may restyle the cell afterwards.
 */
class KaomojiPageRenderer extends EmojiPageRenderer {

    /**
     * The binder is built inline and passed to super because the parent keeps it in a final field
     * that only its constructor sets.
     */
    KaomojiPageRenderer(final EmojiSelectListener listener, final EmojiItemBinder<Object> bindExtra) {
        super(new EmojiItemBinder<Object>() {
            @Override
            public void bindView(int position, ViewGroup parent, EmoticonAdapter.EmojiHolder holder,
                                 final Object item, boolean isDelBtn) {
                // Cells whose item is not an Emojicon, such as a delete cell, skip the styling and
                // get no click handler.
                if (item instanceof Emojicon) {
                    holder.frame.setBackgroundResource(R.drawable.bg_emojicon);
                    holder.label.setTextSize(13);
                    // Full cell width lets longer kaomoji text use the whole cell.
                    holder.label.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    holder.label.setText(((Emojicon) item).getEmoji());
                    holder.root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // Action 1 means insert; kaomoji cells never report themselves as
                                // the delete button.
                                listener.onEmojiSelected(item, 1, false);
                            }
                        }
                    });
                }
                // Runs after the built-in styling for every cell, so its changes take effect last;
                // null means no extra binder.
                if (bindExtra != null) {
                    bindExtra.bindView(position, parent, holder, item, isDelBtn);
                }
            }
        });
    }
}
