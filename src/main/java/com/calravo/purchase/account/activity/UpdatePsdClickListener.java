/*
 * Click handler that sends any click to its UpdatePsdActivity's onBackPressed, so the activity's
 * own back handling runs.
 */
package com.calravo.purchase.account.activity;

import android.view.View;

class UpdatePsdClickListener implements View.OnClickListener {
    final UpdatePsdActivity activity;

    UpdatePsdClickListener(UpdatePsdActivity updatePsdActivity) {
        this.activity = updatePsdActivity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
