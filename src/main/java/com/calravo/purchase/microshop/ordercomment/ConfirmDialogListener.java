/*
 * Handles the confirm button of the seller dialog: it closes that dialog, then contacts the seller
 * instead of submitting the review.
 */
package com.calravo.purchase.microshop.ordercomment;

import android.view.View;

import com.calravo.purchase.view.CustomDialog;

class ConfirmDialogListener implements CustomDialog.DialogButtonListener {

    final OrderCommentPresenter activity;

    ConfirmDialogListener(OrderCommentPresenter presenter) {
        this.activity = presenter;
    }

    @Override
    public void onButtonClick(View v) {
        activity.confirmDialog.dismiss();
        activity.contactSeller();
    }
}
