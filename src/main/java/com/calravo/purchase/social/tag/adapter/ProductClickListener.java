/*
 * Logs the tapped view, then forwards the tap to the adapter's item click listener with a null
 * parent, the view, the bound position and an id of -1.
 */
package com.calravo.purchase.social.tag.adapter;

import android.view.View;

import com.calravo.core.utils.log.Logger;

class ProductClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final int position;

    ProductClickListener(OrderListAdapter orderListAdapter, int position) {
        this.adapter = orderListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Logger.error("social[setOnProductClickListener]", "setOnProductClickListener, View-->" + v);
        if(adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(null, v, position, -1L);
        }
    }
}
