/*
 * A header or footer row for DelegationAdapter that makes BaseViewHolders. createHolder inflates
 * the layout and adds getOffset to the root's top padding, and bind and recycle pass the same
 * holder on to the subclass. The casts rely on receiving holders that this object created.
 */
package com.calravo.core.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A header or footer row of HeaderFooterDelegationAdapter, inflated from getLayoutId(), with a
 * top offset (getOffset, in pixels) above it.
 */
public abstract class HeaderFooterAdapter implements HeaderFooterItem {

    public final Context context;
    protected final int viewType;

    public HeaderFooterAdapter(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    protected abstract int getLayoutId();

    protected abstract int getOffset();

    protected abstract void onBindView(BaseViewHolder holder);

    protected abstract void onRecycled(BaseViewHolder holder);

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        BaseViewHolder holder = BaseViewHolder.create(context, parent, getLayoutId());
        // Added once per new holder, on top of the layout's own padding: top padding 8 with offset
        // 24 gives 32, and a negative offset reduces it.
        if (getOffset() != 0) {
            holder.itemView.setPadding(holder.itemView.getPaddingLeft(), holder.itemView.getPaddingTop() + getOffset(),
                    holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
        }
        return holder;
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder holder) {
        onBindView((BaseViewHolder) holder);
    }

    @Override
    public void recycleHolder(RecyclerView.ViewHolder holder) {
        onRecycled((BaseViewHolder) holder);
    }
}
