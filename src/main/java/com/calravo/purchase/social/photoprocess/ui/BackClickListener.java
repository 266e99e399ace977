/*
 * Handles the top-bar back click by running the activity's own back handling, which also deletes
 * the edited image file, and then logs a tracking event.
 */
package com.calravo.purchase.social.photoprocess.ui;

import android.view.View;

import com.calravo.purchase.statistic.tracking.UmengStat;

/* default */class BackClickListener implements View.OnClickListener {
    final PhotoProcessActivity activity;

    BackClickListener(PhotoProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        UmengStat.onEvent("social_edit_back_2");
    }
}
