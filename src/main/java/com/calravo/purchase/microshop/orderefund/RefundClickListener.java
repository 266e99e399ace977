/*
 * Opens a refund URL captured at bind time in a web page titled with the refund string, and
 * records the refund tracking event.
 */
package com.calravo.purchase.microshop.orderefund;

import android.view.View;

import com.calravo.purchase.R;

class RefundClickListener implements View.OnClickListener {
    final RefundListAdapter adapter;
    /**
     * bindButtons builds this listener only for a non-null, non-empty URL. It hides the button
     * group otherwise.
     */
    final String url;

    RefundClickListener(RefundListAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        adapter.presenter.openWebPage(adapter.activity.getString(R.string.i_want_to_refund), url);
        adapter.presenter.trackEvent("pc_order_refund_refundsuccess");
    }
}
