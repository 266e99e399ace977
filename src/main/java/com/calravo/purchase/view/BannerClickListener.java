/*
 * Per-page click handler attached to one banner page; a tap hands that banner to TemplateUtils.
 */
package com.calravo.purchase.view;

import android.view.View;

import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.template.TemplateUtils;

/**
 * Opens the template of the banner shown by one page of a LoopPlaybackBannerView.
 */
class BannerClickListener implements View.OnClickListener {
    final LoopPlaybackBannerView<?> bannerView;
    final Banner banner;

    BannerClickListener(LoopPlaybackBannerView<?> bannerView, Banner banner) {
        this.bannerView = bannerView;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        // A page built without a banner ignores taps.
        if (banner != null) {
            TemplateUtils.startTemplate(banner);
        }
    }
}
