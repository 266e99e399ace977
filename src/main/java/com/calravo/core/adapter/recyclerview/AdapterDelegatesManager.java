/*
 * Keeps item delegates keyed by their view type and routes a RecyclerView adapter's calls to them.
 * getItemViewType asks each delegate in turn, and the type returned later picks the delegate that
 * creates, binds and recycles the holder. Only one delegate may be registered per view type.
 */
package com.calravo.core.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * Picks, for each item, the first delegate that draws it, by view type.
 */
public class AdapterDelegatesManager<T> {

    /**
     * SparseArray keeps its keys sorted, so delegates are asked in ascending view-type order, not
     * in the order they were added.
     */
    private final SparseArray<AdapterDelegate<T, ? extends RecyclerView.ViewHolder>> delegates =
            new SparseArray<AdapterDelegate<T, ? extends RecyclerView.ViewHolder>>();

    /**
     * Adds a delegate under its view type; a second delegate with the same type is rejected.
     */
    public AdapterDelegatesManager<T> addDelegate(AdapterDelegate<T, ? extends RecyclerView.ViewHolder> delegate) {
        int viewType = delegate.getViewType();
        // Adding a second delegate of type 3 throws and leaves the first one in place.
        if (delegates.get(viewType) != null) {
            throw new IllegalArgumentException("A delegate is already registered for view type " + viewType);
        }
        delegates.put(viewType, delegate);
        return this;
    }

    public boolean hasViewType(int viewType) {
        return delegates.get(viewType) != null;
    }

    public int getItemViewType(T items, int position) {
        // The first delegate that claims the item wins: if delegates of types 2 and 5 both claim a
        // position, type 2 is returned.
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(items, position)) {
                return delegates.keyAt(i);
            }
        }
        // Every data position must be claimed; an item that no delegate draws stops layout with
        // this exception.
        throw new IllegalStateException("No delegate draws the item at position " + position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterDelegate<T, ? extends RecyclerView.ViewHolder> delegate = delegates.get(viewType);
        if (delegate == null) {
            throw new IllegalStateException("No delegate for view type " + viewType);
        }
        return delegate.onCreateViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    public void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder) {
        // A holder whose type has no delegate, such as a header or footer row, is skipped without
        // error.
        AdapterDelegate<T, RecyclerView.ViewHolder> delegate =
                (AdapterDelegate<T, RecyclerView.ViewHolder>) delegates.get(holder.getItemViewType());
        if (delegate != null) {
            delegate.onBindViewHolder(items, position, holder);
        }
    }

    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        AdapterDelegate<T, RecyclerView.ViewHolder> delegate =
                (AdapterDelegate<T, RecyclerView.ViewHolder>) delegates.get(holder.getItemViewType());
        if (delegate != null) {
            delegate.onViewRecycled(holder);
        }
    }
}
