/*
 * Adapts HeaderFooterDelegate to ViewHolder-based subclasses. It inflates a ViewHolder from the
 * layout, turns bindView into onBindViewHolder and turns recycling into onUnbindViewHolder.
 */
package com.calravo.core.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A header row with a ViewHolder: made by onCreateViewHolder (the layout by default), bound by
 * onBindViewHolder, released by onUnbindViewHolder when recycled.
 */
public abstract class BaseHeaderAdapter extends HeaderFooterDelegate {

    public BaseHeaderAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    /**
     * How many data items the header stands for (0 when it shows none of the list's items).
     */
    protected abstract int getItemCount();

    protected abstract void onBindViewHolder(ViewHolder holder);

    protected abstract void onUnbindViewHolder(ViewHolder holder);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Overriding this skips the inherited step that sets the root id and calls initView.
        // Making a ViewHolder lets the casts in bindView and recycleHolder hold.
        return ViewHolder.create(context, parent, getLayoutId());
    }

    @Override
    protected int getViewId() {
        return 0;
    }

    @Override
    protected void initView(CommonViewHolder holder) {
    }

    @Override
    protected void bindView(CommonViewHolder holder) {
        onBindViewHolder((ViewHolder) holder);
    }

    @Override
    public void recycleHolder(RecyclerView.ViewHolder holder) {
        // Unlike the inherited no-op, recycling here reaches the subclass.
        onUnbindViewHolder((ViewHolder) holder);
    }
}
