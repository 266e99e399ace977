/*
 * Callback that fills one grid cell's holder for the item at a position, with a flag marking the
 * delete cell.
 */
package com.calravo.purchase.social.emoji.callback;

import android.view.ViewGroup;

import com.calravo.purchase.social.emoji.widget.EmoticonAdapter;

/**
 * Fills one cell of a picker page.
 */
public interface EmojiItemBinder<T> {

    void bindView(int position, ViewGroup parent, EmoticonAdapter.EmojiHolder holder, T item, boolean isDelBtn);
}
