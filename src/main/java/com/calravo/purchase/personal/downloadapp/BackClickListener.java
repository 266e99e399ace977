/*
 * Top-bar left-text click listener that sends the tap into DownLoadActivity's normal back-press
 * handling.
 */
package com.calravo.purchase.personal.downloadapp;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final DownLoadActivity activity;

    BackClickListener(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {

        activity.onBackPressed();

    }
}
