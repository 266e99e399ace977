/*
 * Sends a click on its view to SettingsActivity.onBackPressed, so the tap acts like the system
 * back key.
 */
package com.calravo.purchase.account;

import android.view.View;

class SettingsBackListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsBackListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
