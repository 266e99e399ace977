/*
 * Holder type of ItemViewDelegate and HeaderFooterDelegate and the base of ViewHolder.
 * createViewHolder and create(View) both just wrap the given view.
 */
package com.calravo.core.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The item holder of ItemViewDelegate and HeaderFooterDelegate (see RecyclerViewHolder).
 */
public class CommonViewHolder extends RecyclerViewHolder {

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    public static CommonViewHolder createViewHolder(View itemView) {
        return new CommonViewHolder(itemView);
    }

    public static CommonViewHolder create(View itemView) {
        return new CommonViewHolder(itemView);
    }

    public static CommonViewHolder create(Context context, ViewGroup parent, int layoutId) {
        // Inflates the layout against the parent for its layout params, without attaching it.
        return new CommonViewHolder(inflate(context, parent, layoutId));
    }
}
