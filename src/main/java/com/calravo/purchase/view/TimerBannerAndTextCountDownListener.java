/*
 * Switches a timer banner view between its countdown and banner states, reaching that view through
 * the task's outer field. On start, the timer text and countdown layout appear and the banner
 * layout hides. On finish, the layout swaps back, the banner image loads and the line text takes
 * the banner title. Ticks change nothing.
 */
package com.calravo.purchase.view;

import android.view.View;

import com.calravo.purchase.R;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.app.view.CountDownTextView;

class TimerBannerAndTextCountDownListener implements CountDownTextView.CountDownTickListener {
    final TimerBannerAndTextView.BannerCountDownTask outer;

    TimerBannerAndTextCountDownListener(TimerBannerAndTextView.BannerCountDownTask task) {
        this.outer = task;
    }

    @Override
    public void onCountDownTick(CountDownTextView view, long currentMillis, long endMillis) {
    }

    @Override
    public void onCountDownFinish() {
        outer.outer.bannerAndLineLayout.setVisibility(View.VISIBLE);
        outer.outer.countdownLayout.setVisibility(View.GONE);
        // The last argument is the reciprocal of the banner's image scale, so a scale of 2 passes
        // 0.5.
        ImageLoader.getInstance().load(outer.outer.bannerImage, outer.outer.banner.getImgUrl(),
                R.drawable.loading_product, 0, 1, 1.0f / outer.outer.banner.getImgScale());
        outer.outer.lineText.setText(outer.outer.banner.getTitle());
    }

	@Override
	public void onCountDownStart() {
        outer.outer.timerText.setVisibility(View.VISIBLE);
        outer.outer.bannerAndLineLayout.setVisibility(View.GONE);
        outer.outer.countdownLayout.setVisibility(View.VISIBLE);
        outer.outer.timerBannerImage.setBackgroundResource(R.drawable.countdown_begain);
	}
}
