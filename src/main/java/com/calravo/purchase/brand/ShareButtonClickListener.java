/*
 * Keeps the share url, description and title captured when the share button was set up. On a tap
 * it logs a brand_share event, then asks the activity to open sharing with exactly those values.
 */
package com.calravo.purchase.brand;

import android.view.View;

import com.calravo.purchase.statistic.tracking.UmengStat;

class ShareButtonClickListener implements View.OnClickListener {
    final NewBrandInsidePageActivity activity;
    final String shareUrl;
    final String shareDesc;
    final String shareTitle;

    ShareButtonClickListener(NewBrandInsidePageActivity activity, String shareUrl1, String shareDesc1,
            String shareTitle1) {
        this.activity = activity;
        this.shareUrl = shareUrl1;
        this.shareDesc = shareDesc1;
        this.shareTitle = shareTitle1;
    }

    @Override
    public void onClick(View v) {
        UmengStat.trackEvent(activity, "brand_share");
        activity.share(shareUrl, shareDesc, shareTitle);
    }
}
