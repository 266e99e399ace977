/*
 * Forwards the gift reminder's direct-order button to settle(false) on the presenter it was built
 * with. The clicked view is not used.
 */
package com.calravo.purchase.microshop.goodscart;

import android.view.View;

import com.calravo.purchase.view.CustomDialog;

/**
 * "No, order directly" of the gift reminder: checks out without picking a gift.
 */
class DirectOrderClickListener implements CustomDialog.DialogButtonListener {
    final GoodsCartListPresenter presenter;

    DirectOrderClickListener(GoodsCartListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onButtonClick(View view) {
        presenter.settle(false);
    }
}
