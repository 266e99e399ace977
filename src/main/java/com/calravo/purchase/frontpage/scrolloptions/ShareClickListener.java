/*
 * Click handler for the brand share button: it records a brand_share event, then asks the owning
 * BrandInfoOptions to share using the URL and response captured when the button was wired.
 */
package com.calravo.purchase.frontpage.scrolloptions;

import android.view.View;

import com.calravo.purchase.app.model.BaseResponse2;
import com.calravo.purchase.statistic.tracking.UmengStat;

class ShareClickListener implements View.OnClickListener {
    final BrandInfoOptions options;
    final String shareUrl;
    final BaseResponse2 response;

    ShareClickListener(BrandInfoOptions options, String shareUrl, BaseResponse2 response) {
        this.options = options;
        this.shareUrl = shareUrl;
        this.response = response;
    }

    @Override
    public void onClick(View view) {
        UmengStat.trackEvent(this.options.getActivity(), "brand_share");
        this.options.shareBrand(this.shareUrl, this.response);
    }
}
