package com.calravo.purchase.microshop.orderconfirm.builder;

import android.view.View;
import android.view.ViewGroup;

import com.calravo.purchase.app.adapter.wrapper.ViewHolder;

/**
 * Builder interface for different product structure
 */
public interface ChildBuilder {
    /**
     * Build the view, return the view holder
     */
    ViewHolder build(int groupPosition, int childPosition, View convertView, ViewGroup parent);
}
