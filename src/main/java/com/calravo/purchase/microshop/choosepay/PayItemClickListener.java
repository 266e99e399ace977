/*
 * Dialog button listener that keeps the position it was built with and, on a press, passes it to
 * PayMethodActivity.handleRequestCode.
 */
package com.calravo.purchase.microshop.choosepay;

import android.view.View;

import com.calravo.purchase.view.CustomDialog;

class PayItemClickListener implements CustomDialog.DialogButtonListener{
    final PayMethodActivity activity;
    final int position;

    PayItemClickListener(PayMethodActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onButtonClick(View view) {
        activity.handleRequestCode(position);
    }
}
