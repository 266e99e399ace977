/*
 * Fixes an item delegate's holder type to CommonViewHolder, so binding code needs no cast.
 */
package com.calravo.core.adapter.recyclerview;

import android.content.Context;

/**
 * An item delegate whose items use CommonViewHolder.
 */
public abstract class ItemViewDelegate<T> extends AdapterDelegate<T, CommonViewHolder> {

    public ItemViewDelegate(Context context, int viewType) {
        super(context, viewType);
    }
}
