/*
 * The holder that BaseRecyclerAdapter and BaseHeaderAdapter create. Deriving from CommonViewHolder
 * lets HeaderFooterDelegate's cast in bindHolder succeed for a BaseHeaderAdapter's rows. Its
 * factories match the parent's but return ViewHolder.
 */
package com.calravo.core.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The item holder of BaseRecyclerAdapter and BaseHeaderAdapter; a CommonViewHolder, so a
 * BaseHeaderAdapter can stand where a HeaderFooterDelegate is expected.
 */
public class ViewHolder extends CommonViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public static ViewHolder create(View itemView) {
        return new ViewHolder(itemView);
    }

    public static ViewHolder create(Context context, ViewGroup parent, int layoutId) {
        return new ViewHolder(inflate(context, parent, layoutId));
    }
}
