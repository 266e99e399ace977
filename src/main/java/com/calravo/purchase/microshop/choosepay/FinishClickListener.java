/*
 * Closes PayMethodActivity when the top bar's left item is tapped; the activity's finish override
 * sets RESULT_OK first.
 */
package com.calravo.purchase.microshop.choosepay;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PayMethodActivity activity;

    FinishClickListener(PayMethodActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
