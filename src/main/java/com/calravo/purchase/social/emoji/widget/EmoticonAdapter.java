/*
 * Supplies the cells of one emoticon grid page. Each getView reuses or creates an EmojiHolder,
 * clears it, then hands the position, the item and a delete-button flag to the EmojiItemBinder,
 * which fills and wires the cell. The page's delete-button status decides both the cell count and
 * which cell is the delete button.
 */
package com.calravo.purchase.social.emoji.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.social.emoji.bean.EmoticonPageEntity;
import com.calravo.purchase.social.emoji.callback.EmojiItemBinder;

/**
 * The cells of one picker page: its emoticons, then (if the page has one) the delete button,
 * in the last cell or right after the emoticons.
 */
public class EmoticonAdapter extends BaseAdapter {

    private final Context context;
    private final EmoticonPageEntity page;
    private final EmojiItemBinder<Object> binder;
    private final int itemHeight;

    public EmoticonAdapter(Context context, EmoticonPageEntity page, EmojiItemBinder<Object> binder, int itemHeight) {
        this.context = context;
        this.page = page;
        this.binder = binder;
        this.itemHeight = itemHeight;
    }

    @Override
    public int getCount() {
        int count = page.getEmoticons().size();
        // LAST fills the whole grid so that delete sits in the final cell: 3 rows by 7 columns
        // with 20 emoticons gives 21 cells, and cell 20 is delete. FOLLOW adds one cell right
        // after the emoticons, so 5 emoticons give 6 cells. Any other status shows just the
        // emoticons.
        switch (page.getDelBtnStatus()) {
            case LAST:
                return page.getRows() * page.getColumns();
            case FOLLOW:
                return count + 1;
            default:
                return count;
        }
    }

    @Override
    public Object getItem(int position) {
        // Positions past the emoticons, meaning the delete cell and any blank LAST filler cells,
        // yield null.
        return position < page.getEmoticons().size() ? page.getEmoticons().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    boolean isDelBtn(int position) {
        // The delete cell is always the last one, and exists only when the status says it is
        // shown.
        return page.getDelBtnStatus().isShow() && position == getCount() - 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmojiHolder holder;
        if (convertView == null) {
            holder = new EmojiHolder(context, itemHeight);
            convertView = holder.root;
            convertView.setTag(holder);
        } else {
            holder = (EmojiHolder) convertView.getTag();
        }
        // A recycled cell still carries the previous position's text, backgrounds and click
        // listener, so it is cleared before binding.
        holder.reset();
        if (binder != null) {
            // The delete cell gets a null item with the flag true; blank filler cells get a null
            // item with the flag false.
            binder.bindView(position, parent, holder, isDelBtn(position) ? null : getItem(position), isDelBtn(position));
        }
        return convertView;
    }

    /**
     * A cell: the root takes the clicks, the frame the background, the label the text.
     */
    public static class EmojiHolder {
        /**
         * The same view as frame; the binder attaches click handling here.
         */
        public final View root;
        public final FrameLayout frame;
        public final TextView label;

        EmojiHolder(Context context, int itemHeight) {
            frame = new FrameLayout(context);
            // The cell height comes from the caller's itemHeight, so every row has the same
            // height.
            frame.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(22);
            label.setTextColor(0xFF333333);
            int side = DensityUtils.dp2px(32);
            frame.addView(label, new FrameLayout.LayoutParams(side, side, Gravity.CENTER));
            root = frame;
        }

        void reset() {
            frame.setBackgroundResource(0);
            label.setBackgroundResource(0);
            label.setText("");
            root.setOnClickListener(null);
        }
    }
}
