/*
 * Click handler that closes the trade-guarantee dialog when its tips area is tapped.
 */
package com.calravo.purchase.microshop.orderconfirm;

import android.app.Dialog;
import android.view.View;

import com.calravo.core.utils.log.Logger;

class DismissDialogListener implements View.OnClickListener {
    final OrderConfirmActivity activity;
    final Dialog popDialog;

    DismissDialogListener(OrderConfirmActivity activity, Dialog popDialog) {
        this.activity = activity;
        this.popDialog = popDialog;
    }
    @Override
    public void onClick(View v) {
        // Any exception from dismiss is logged and swallowed, so it never propagates out of the
        // click.
        try{
            popDialog.dismiss();
        }catch (Exception e) {
            Logger.e(e.toString());
        }
    }
}
