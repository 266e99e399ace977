/*
 * Holds the adapter, holder and position of one share row and turns a row click into an item-click
 * call on the adapter's listener.
 */
package com.calravo.purchase.microshop.productdetailnew.adapter;

import android.view.View;

import com.calravo.purchase.app.adapter.wrapper.ViewHolder;

class ShareItemClickListener implements View.OnClickListener {
 final ViewHolder holder;
        final int position;final  ShareIconAdapter adapter;
        ShareItemClickListener(ShareIconAdapter adapter, ViewHolder holder, int position) {
            this.adapter=adapter;this.holder = holder;this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Without a listener the click is ignored; otherwise the listener gets a null
            // AdapterView and an id of 0.
            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.onItemClick(null, holder.getItemView(), position, 0);
            }
        }
    }
