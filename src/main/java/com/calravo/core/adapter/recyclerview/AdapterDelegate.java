/*
 * Base of one row kind in a delegation adapter. The manager asks isForViewType for each position,
 * and the view type found there routes holder creation, binding and recycling back to this
 * delegate. T is the whole list, so a delegate reads its item through the position.
 */
package com.calravo.core.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * One item type of a multi-type list: says which items it draws (isForViewType), makes their
 * holders and binds them. T is the list the adapter holds.
 */
public abstract class AdapterDelegate<T, VH extends RecyclerView.ViewHolder> {

    public final Context context;
    /** The adapter's view type for this delegate's items. */
    protected final int viewType;

    public AdapterDelegate(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Called for each position and for each delegate until one claims it, so it should answer
     * quickly.
     */
    public abstract boolean isForViewType(T items, int position);

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(T items, int position, VH holder);

    /**
     * Called when one of this delegate's holders is recycled.
     */
    public void onViewRecycled(VH holder) {
    }
}
