/*
 * Confirm button of the result dialog: it finishes the handler's activity when finishOnDone is
 * set, then dismisses the dialog either way.
 */
package com.calravo.purchase.microshop.result;

import android.view.View;

import com.calravo.purchase.view.CustomDialog;

/**
 * Description: 点击确定
 */

class DialogClickListener implements CustomDialog.DialogButtonListener {

    final ResultHandler handler;

    DialogClickListener(ResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onButtonClick(View view) {
        if (handler.finishOnDone) {
            handler.activity.finish();
        }
        handler.dialog.dismiss();
    }
}
