/*
 * Sends a click on the top bar's left text view to the activity's handleBack, which either closes
 * the activity or switches pages.
 */
package com.calravo.purchase.microshop.orderefund;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final OrderRefundActivity activity;

    BackClickListener(OrderRefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
