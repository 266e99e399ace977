/*
 * Fixes an item delegate's holder type to ViewHolder, so subclasses bind items without casting.
 */
package com.calravo.core.adapter.recyclerview;

import android.content.Context;

/**
 * An item delegate whose items use ViewHolder.
 */
public abstract class BaseRecyclerAdapter<T> extends AdapterDelegate<T, ViewHolder> {

    public BaseRecyclerAdapter(Context context, int viewType) {
        super(context, viewType);
    }
}
