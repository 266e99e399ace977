/*
 * Opens a product's own refund URL in a web page titled with the refund string, then records the
 * refund tracking event.
 */
package com.calravo.purchase.microshop.orderefund;

import android.view.View;

import com.calravo.purchase.R;
import com.calravo.purchase.microshop.model.ProductModel;

class ProductRefundClickListener implements View.OnClickListener {
    final RefundListAdapter adapter;
    final ProductModel product;

    ProductRefundClickListener(RefundListAdapter adapter, ProductModel product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // The adapter attaches this listener only when the product's refund URL is non-empty and
        // its refund button is visible.
        adapter.presenter.openWebPage(adapter.activity.getString(R.string.i_want_to_refund), product.getRefund_url());
        adapter.presenter.trackEvent("pc_order_refund_refundsuccess");
    }
}
