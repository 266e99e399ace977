/*
 * Click handler for the top bar's left button that passes the tap to AllBannerSpecialActivity's
 * back handling.
 */
package com.calravo.purchase.special;

import android.view.View;

class AllBannerBackListener implements android.view.View.OnClickListener {
    final AllBannerSpecialActivity activity;

    AllBannerBackListener(AllBannerSpecialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
