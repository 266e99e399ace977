/*
 * Sends a click on the top bar's right text view to switchPage, which flips the activity to its
 * other list page.
 */
package com.calravo.purchase.microshop.orderefund;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final OrderRefundActivity activity;

    ToggleClickListener(OrderRefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchPage();
    }
}
