/*
 * Holder type used by ItemDelegate and HeaderFooterAdapter; it adds only factories, one wrapping a
 * given view and one inflating a layout.
 */
package com.calravo.core.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The item holder of ItemDelegate and HeaderFooterAdapter (see RecyclerViewHolder).
 */
public class BaseViewHolder extends RecyclerViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public static BaseViewHolder create(View itemView) {
        return new BaseViewHolder(itemView);
    }

    public static BaseViewHolder create(Context context, ViewGroup parent, int layoutId) {
        // Inflated against the parent without being attached; RecyclerView attaches the row
        // itself.
        return new BaseViewHolder(inflate(context, parent, layoutId));
    }
}
