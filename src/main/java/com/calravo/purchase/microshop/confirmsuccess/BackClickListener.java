/*
 * Forwards a click on the confirm-success top bar's left view to the activity's onBackPressed, as
 * if back were pressed.
 */
package com.calravo.purchase.microshop.confirmsuccess;

import android.view.View;

 class BackClickListener implements View.OnClickListener {

    final ConfirmSuccessBaseActivity activity;

     BackClickListener(ConfirmSuccessBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
