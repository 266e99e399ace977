/*
 * Forwards a click on its view to the order details screen's own back handling, so the on-screen
 * back control acts like the system back key.
 */
package com.calravo.purchase.microshop.orderdetails;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final OrderDetailsActivity activity;

    BackClickListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
