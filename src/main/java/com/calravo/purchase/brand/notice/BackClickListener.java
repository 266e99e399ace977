/*
 * Top-bar left-button listener that makes the list activity behave as if the system back key was
 * pressed.
 */
package com.calravo.purchase.brand.notice;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BrandNoticeListActivity activity;

    BackClickListener(BrandNoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
