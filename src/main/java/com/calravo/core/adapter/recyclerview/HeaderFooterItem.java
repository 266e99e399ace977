/*
 * Contract between DelegationAdapter and its header or footer: holders made by createHolder,
 * tagged with getViewType, are later passed to bindHolder and recycleHolder.
 */
package com.calravo.core.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A single header or footer row of a delegation adapter.
 */
public interface HeaderFooterItem {

    int getViewType();

    RecyclerView.ViewHolder createHolder(ViewGroup parent);

    void bindHolder(RecyclerView.ViewHolder holder);

    void recycleHolder(RecyclerView.ViewHolder holder);
}
