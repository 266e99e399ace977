/*
 * Forwards a tap on a recommendation row to the adapter's item listener, passing the row view and
 * the position captured at bind time; nothing happens while no listener is set. The listener is
 * read at tap time, so one registered after binding is still used.
 */
package com.calravo.purchase.microshop.productdetailnew.adapter;

import android.view.View;

class RecommendClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;
    final RecommendAdapter.RecommendViewHolder holder;
    final int position;

    RecommendClickListener(RecommendAdapter adapter, RecommendAdapter.RecommendViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(holder.itemView, position);
        }
    }
}
