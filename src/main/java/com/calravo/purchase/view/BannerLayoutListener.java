/*
 * Registered on the pager's ViewTreeObserver and called after every layout pass until it removes
 * itself.
 */
package com.calravo.purchase.view;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.calravo.purchase.app.model.BannerGroup;

/**
 * Once the banner pager has its width, sets its height from the group's image scale
 * (width / height) and stops listening.
 */
class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LoopPlaybackBannerView<?> bannerView;
    final BannerGroup group;

    BannerLayoutListener(LoopPlaybackBannerView<?> bannerView, BannerGroup group) {
        this.bannerView = bannerView;
        this.group = group;
    }

    @Override
    public void onGlobalLayout() {
        int width = bannerView.bannerViewPager.getWidth();
        // Passes that run before the pager is measured report width 0. Returning here keeps the
        // listener for the next pass.
        if (width <= 0) {
            return;
        }
        bannerView.bannerViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The scale is width divided by height, so a 720 px wide pager with scale 2.0 gets a
        // height of 360 px. A scale of 0 or less keeps the height from the layout.
        float scale = group.getImgScale();
        if (scale > 0) {
            ViewGroup.LayoutParams params = bannerView.bannerViewPager.getLayoutParams();
            // The cast truncates: 721 / 2.0 gives 360.
            params.height = (int) (width / scale);
            bannerView.bannerViewPager.setLayoutParams(params);
        }
    }
}
