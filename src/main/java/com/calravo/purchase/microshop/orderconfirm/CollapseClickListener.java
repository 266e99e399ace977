package com.calravo.purchase.microshop.orderconfirm;

import android.view.View;

import com.calravo.purchase.view.CustomDialog;

/**
 * Dialog button listener that clears the submitting and gift-check flags and rebuilds the footer
 */
class CollapseClickListener implements CustomDialog.DialogButtonListener {
    final OrderConfirmPresenter owner;

    CollapseClickListener(OrderConfirmPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View v) {
        // Both flags are cleared before initFooter runs, and only this listener also rebuilds the
        // footer.
        owner.submitting = false;
        owner.checkGift = false;
        owner.initFooter();
    }
}
