/*
 * Top bar back handler for BindSettingsActivity: runs the activity's back handling, then calls
 * AppUtils.overrideTransitionAnim with true.
 */
package com.calravo.purchase.account.bind;

import android.view.View;

import com.calravo.purchase.app.util.AppUtils;

class SettingsBackListener implements View.OnClickListener {
    final BindSettingsActivity activity;

    SettingsBackListener(BindSettingsActivity bindSettingsActivity) {
        this.activity = bindSettingsActivity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
        AppUtils.overrideTransitionAnim(this.activity, true);
    }
}
