/*
 * A TimerTask scheduled once, at the start delay.
 */
package com.calravo.purchase.view;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs once after the start delay: starts the banner pager's auto scroll on the UI thread and
 * ends its timer.
 */
class AutoScrollTask extends TimerTask {
    final LoopPlaybackBannerView<?> bannerView;
    final Timer timer;

    AutoScrollTask(LoopPlaybackBannerView<?> bannerView, Timer timer) {
        this.bannerView = bannerView;
        this.timer = timer;
    }

    @Override
    public void run() {
        // A Timer runs its tasks on its own background thread, so the pager call is posted to the
        // view's UI thread.
        bannerView.post(new Runnable() {
            @Override
            public void run() {
                bannerView.bannerViewPager.startAutoScroll();
            }
        });
        timer.cancel();
    }
}
