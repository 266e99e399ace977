/*
 * Closes the RenameNickActivity it was built with when its view is clicked, without setting a
 * result.
 */
package com.calravo.purchase.account;

import android.view.View;

class RenameNickCloseListener implements View.OnClickListener {

    final RenameNickActivity activity;

    RenameNickCloseListener(RenameNickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
