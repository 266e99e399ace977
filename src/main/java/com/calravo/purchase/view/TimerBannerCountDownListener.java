/*
 * Countdown listener for a TimerBannerView that acts only when the countdown finishes, replacing
 * the hint text with the banner's end-of-countdown info; start and tick do nothing.
 */
package com.calravo.purchase.view;

import com.calravo.purchase.app.view.CountDownTextView;

class TimerBannerCountDownListener implements CountDownTextView.CountDownTickListener {
    final TimerBannerView banner;

    TimerBannerCountDownListener(TimerBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onCountDownTick(CountDownTextView view, long currentMillis, long endMillis) {
    }

    @Override
    public void onCountDownStart() {
    }

    @Override
    public void onCountDownFinish() {
        banner.hintText.setText(banner.banner.getCountDownInfoEnd());
    }
}
