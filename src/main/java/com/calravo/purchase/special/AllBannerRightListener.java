/*
 * Click handler for the top bar's right button that sends AllBannerSpecialActivity to the main
 * page through goMainPage.
 */
package com.calravo.purchase.special;

import android.view.View;

class AllBannerRightListener implements android.view.View.OnClickListener {
    final AllBannerSpecialActivity activity;

    AllBannerRightListener(AllBannerSpecialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goMainPage();
    }
}
