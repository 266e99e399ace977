/*
 * Opens a customer-service web page for one button row, then records a tracking event. It reads
 * the presenter, activity and refund data from the adapter when the click happens, not when the
 * listener is built.
 */
package com.calravo.purchase.microshop.orderefund;

import android.view.View;

import com.calravo.purchase.R;
import com.calravo.purchase.microshop.orderefund.viewbean.OrderButtonBean;

class ContactServiceClickListener implements View.OnClickListener {
    final RefundListAdapter adapter;
    final OrderButtonBean childData;

    ContactServiceClickListener(RefundListAdapter adapter, OrderButtonBean childData) {
        this.adapter = adapter;
        this.childData = childData;
    }

    @Override
    public void onClick(View v) {
        // The URL joins the detail prefix of the adapter's current refundData with this button's
        // suffix, so a later setRefundData changes the prefix used.
        adapter.presenter.openWebPage(adapter.activity.getString(R.string.refund_customerservice), adapter.refundData.getDetail_url_prefix() + childData.getUrlSuffix());
        adapter.presenter.trackEvent("pc_order_refund_refundprocessing");
    }
}
