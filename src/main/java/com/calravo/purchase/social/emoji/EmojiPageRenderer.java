/*
 * Builds one GridView per page, whose EmoticonAdapter gets the shared binder and a row height
 * taken from the container.
 */
package com.calravo.purchase.social.emoji;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.calravo.purchase.social.emoji.bean.EmoticonPageEntity;
import com.calravo.purchase.social.emoji.callback.EmojiItemBinder;
import com.calravo.purchase.social.emoji.callback.EmoticonPageRenderer;
import com.calravo.purchase.social.emoji.widget.EmoticonAdapter;

/**
 * Lays a picker page out as a grid of its columns; each cell is filled by the binder.
 */
class EmojiPageRenderer implements EmoticonPageRenderer<EmoticonPageEntity> {

    final EmojiItemBinder<Object> binder;

    EmojiPageRenderer(EmojiItemBinder<Object> binder) {
        this.binder = binder;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity page) {
        GridView grid = new GridView(container.getContext());
        grid.setNumColumns(page.getColumns());
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setSelector(android.R.color.transparent);
        // Before layout the container's height is 0, so half the screen width is used as the
        // height instead.
        int height = container.getHeight() > 0 ? container.getHeight() : container.getResources().getDisplayMetrics().widthPixels / 2;
        // Each row gets an equal share, so 600px over 3 rows is 200px; the max with 1 avoids
        // dividing by zero rows.
        grid.setAdapter(new EmoticonAdapter(container.getContext(), page, binder, height / Math.max(page.getRows(), 1)));
        return grid;
    }
}
