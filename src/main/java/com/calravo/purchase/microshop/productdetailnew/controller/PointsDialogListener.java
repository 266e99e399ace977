/*
 * Handles the commit button of the presenter's points dialog: a click only dismisses the dialog
 * held in pointsDialog.
 */
package com.calravo.purchase.microshop.productdetailnew.controller;

import android.view.View;

import com.calravo.purchase.view.CustomDialog;

class PointsDialogListener implements CustomDialog.DialogButtonListener {
    final ProductDetailPresenter presenter;

    PointsDialogListener(ProductDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onButtonClick(View view) {
        presenter.pointsDialog.dismiss();
    }
}
