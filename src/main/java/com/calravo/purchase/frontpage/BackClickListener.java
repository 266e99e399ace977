/*
 * Forwards a click on the back button to the owning activity's onBackPressed, so the click behaves
 * as the Back key does.
 */
package com.calravo.purchase.frontpage;

import android.view.View;

/**
 * Back button click listener
 */
class BackClickListener implements View.OnClickListener {
    final FrontListActivity activity;

    BackClickListener(FrontListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
