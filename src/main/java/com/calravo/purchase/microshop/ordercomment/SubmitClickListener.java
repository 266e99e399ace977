/*
 * Handles the seller dialog's extra click: it closes the dialog and submits the ratings already
 * built by the presenter's submit step.
 */
package com.calravo.purchase.microshop.ordercomment;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    final OrderCommentPresenter activity;

    SubmitClickListener(OrderCommentPresenter presenter) {
        this.activity = presenter;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        activity.submitComment();
    }
}
