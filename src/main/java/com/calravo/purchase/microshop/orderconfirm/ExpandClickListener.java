package com.calravo.purchase.microshop.orderconfirm;

import android.view.View;

import com.calravo.purchase.view.CustomDialog;

/**
 * Dialog button listener that clears the submitting flag and sets the gift-check flag
 */
class ExpandClickListener implements CustomDialog.DialogButtonListener {
    final OrderConfirmPresenter owner;

    ExpandClickListener(OrderConfirmPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View v) {
        owner.submitting = false;
        // Unlike CollapseClickListener, this sets checkGift and does not rebuild the footer.
        owner.checkGift = true;
    }
}
