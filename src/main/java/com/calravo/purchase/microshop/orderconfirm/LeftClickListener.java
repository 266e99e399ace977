/*
 * Top-bar left button handler: it opens the exit confirmation dialog, with this activity as the
 * one to finish, instead of leaving directly.
 */
package com.calravo.purchase.microshop.orderconfirm;

import android.view.View;

class LeftClickListener implements View.OnClickListener{
    final OrderConfirmActivity activity;

    LeftClickListener(OrderConfirmActivity orderConfirmActivity) {
        this.activity = orderConfirmActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showExitDialog(activity);
    }
}
