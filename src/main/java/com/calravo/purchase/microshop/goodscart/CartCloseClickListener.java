/*
 * Handles the dialog's close button by dismissing the activity's confirmation dialog.
 */
package com.calravo.purchase.microshop.goodscart;

import android.view.View;

import com.calravo.purchase.view.CustomDialog;

/**
 * 关闭确认框
 *
 */
class CartCloseClickListener implements CustomDialog.DialogButtonListener {
    final GoodsCartListActivity activity;

    CartCloseClickListener(GoodsCartListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view) {
        // Relies on the activity's confirmation dialog field being set when this button fires.
        activity.confirmDialog.dismiss();
    }

}
