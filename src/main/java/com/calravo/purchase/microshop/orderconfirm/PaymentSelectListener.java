/*
 * Forwards the payment method picked in the list to the presenter, which saves it by its pay name.
 */
package com.calravo.purchase.microshop.orderconfirm;

import android.view.View;

import com.calravo.purchase.microshop.bean.PaymentType;
import com.calravo.purchase.microshop.view.PayMethodListView;

class PaymentSelectListener implements PayMethodListView.OnItemSelectedListener {
    final OrderConfirmActivity activity;

    PaymentSelectListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the pay name is passed on; the view and position are ignored.
     */
    @Override
    public void onItemSelected(View view, int position, PaymentType paymentType) {
        ((OrderConfirmPresenter) activity.getPresenter()).savePayMethod(paymentType.getPayname());
    }
}
