/*
 * Fixes an item delegate's holder type to BaseViewHolder, so binding code needs no cast.
 */
package com.calravo.core.adapter.recyclerview;

import android.content.Context;

/**
 * An item delegate whose items use BaseViewHolder.
 */
public abstract class ItemDelegate<T> extends AdapterDelegate<T, BaseViewHolder> {

    public ItemDelegate(Context context, int viewType) {
        super(context, viewType);
    }
}
