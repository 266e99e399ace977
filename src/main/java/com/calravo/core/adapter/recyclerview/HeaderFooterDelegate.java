/*
 * A header or footer row for DelegationAdapter built on CommonViewHolder. Creation inflates
 * getLayoutId, optionally sets the root's id and runs initView once, while bindHolder runs
 * bindView every time the row is bound. Recycling does nothing unless a subclass overrides
 * recycleHolder.
 */
package com.calravo.core.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A header or footer row of MultiTypeAdapter, inflated from getLayoutId(): initView runs once
 * per holder, bindView on every bind.
 */
public abstract class HeaderFooterDelegate implements HeaderFooterItem {

    public final Context context;
    protected final int viewType;

    public HeaderFooterDelegate(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    /**
     * An id for the row's root view; 0 keeps the layout's own.
     */
    protected abstract int getViewId();

    protected abstract int getLayoutId();

    protected abstract void initView(CommonViewHolder holder);

    protected abstract void bindView(CommonViewHolder holder);

    /**
     * Inflates the row and runs initView on it.
     */
    public CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.create(context, parent, getLayoutId());
        // getViewId is read twice here, so it must return the same value both times; 0 leaves the
        // layout's own id.
        if (getViewId() != 0) {
            holder.itemView.setId(getViewId());
        }
        // initView runs before the holder is returned, so one-time setup is in place before the
        // first bind.
        initView(holder);
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        return onCreateViewHolder(parent);
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder holder) {
        // The cast relies on the holder having come from createHolder.
        bindView((CommonViewHolder) holder);
    }

    @Override
    public void recycleHolder(RecyclerView.ViewHolder holder) {
    }
}
