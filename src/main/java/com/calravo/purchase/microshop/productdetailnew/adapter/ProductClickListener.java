/*
 * Forwards a tap on a slide item to the adapter's item listener, passing the row's item view and
 * the position captured at bind time. The listener is read at tap time, and while none is set the
 * tap is ignored.
 */
package com.calravo.purchase.microshop.productdetailnew.adapter;

import android.view.View;

class ProductClickListener implements View.OnClickListener {
    final ProductSlideAdapter adapter;
    final ProductSlideAdapter.ProductViewHolder holder;
    final int position;

    ProductClickListener(ProductSlideAdapter adapter, ProductSlideAdapter.ProductViewHolder holder, int position) {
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
