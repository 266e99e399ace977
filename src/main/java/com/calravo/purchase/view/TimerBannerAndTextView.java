/*
 * Shows a banner image with a title line, plus a countdown layout driven by CountDown data.
 * setData turns the server-relative end time into a device-clock end time and hands it to the
 * CountDownTextView through a BannerCountDownTask. It then posts that task on the banner image so
 * the countdown starts once the begin time arrives. The task is created once and updated in place
 * afterwards, and any pending post of it is removed first, so one view never has two starts
 * queued.
 */
package com.calravo.purchase.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.CountDown;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.app.view.CountDownDigitFormatter;
import com.calravo.purchase.app.view.CountDownTextView;
import com.calravo.purchase.app.view.PatternTimeFormatter;

/**
 * 带倒计时的可配置文字和图片banner View
 */
public class TimerBannerAndTextView extends RelativeLayout {

	/**
	 * Created on the first setData call that has a positive begin time, and reused on later calls.
	 */
	private BannerCountDownTask countDownTask;

	ImageView timerBannerImage;
	CountDownTextView timerText;
	CustomImageView bannerImage;
	Banner banner;
	CustomTextView lineText;
	View bannerAndLineLayout;
	View countdownLayout;

	/**
	 * Carries the device-clock end time in milliseconds from setData to the task.
	 */
	private class TimeRange {
		long endMillis;
	}

	public TimerBannerAndTextView(Context context) {
		super(context);
		initViews();
	}

	public TimerBannerAndTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public TimerBannerAndTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public void initViews() {
		ViewGroup timerBannerLayout = (ViewGroup) LayoutInflater.from(
				getContext()).inflate(R.layout.view_timer_banner_and_text,
				this, true);
		bannerAndLineLayout = timerBannerLayout.findViewById(R.id.rl_banner_and_line_text);
		bannerImage = (CustomImageView) timerBannerLayout
				.findViewById(R.id.banner_image);
		lineText = (CustomTextView) timerBannerLayout
				.findViewById(R.id.lineText);
		countdownLayout = timerBannerLayout.findViewById(R.id.rl_banner_countdown);
		timerText = (CountDownTextView) timerBannerLayout
				.findViewById(R.id.timer_timer);
		timerBannerImage = (ImageView) timerBannerLayout
				.findViewById(R.id.timer_banner);

		//显示第一个 线下文字和图片
		bannerAndLineLayout.setVisibility(View.VISIBLE);
		countdownLayout.setVisibility(View.GONE);

		if (banner == null) {
			return;
		}
		ImageLoader.getInstance().displayImage(bannerImage, banner.getImgUrl(),
				R.drawable.loading_product, 0, 1, 1f / banner.getImgScale());
		if (TextUtils.isEmpty(banner.getTitle())) {
			lineText.setVisibility(View.GONE);
		} else {
			lineText.setText(banner.getTitle());
		}
	}

	/**
	 * Data whose begin time is 0 or negative is ignored and leaves the views as they were; times
	 * are in seconds, since the differences are scaled by 1000.
	 */
	public void setData(CountDown banner) {
		if (banner.getBeginTime() > 0) {
			TimeRange timeRange = new TimeRange();
			// Offsets by the server clock, not the device clock: if the end is 3600 s after the
			// current server time, endMillis is the device time now plus 3,600,000 ms.
			timeRange.endMillis = System.currentTimeMillis()
					+ (banner.getEndTime() - AppManager.getInstance()
							.getServerTime()) * 1000L;

			if (countDownTask == null) {
				countDownTask = new BannerCountDownTask(timeRange);
			} else {
				// Drops any start still pending from an earlier call and detaches the tick
				// listener before update stops the timer; run attaches a new listener later.
				bannerImage.removeCallbacks(countDownTask);
				timerText.setCountDownTickListener(null);
				countDownTask.update(timeRange);
			}

			long beginLeft = banner.getBeginTime()
					- AppManager.getInstance().getServerTime();
			long endLeft = banner.getEndTime()
					- AppManager.getInstance().getServerTime();
			// Before the begin time, the banner layout is shown and the countdown layout hidden;
			// after it, this call changes neither.
			if (beginLeft > 0) {
				//显示第一个
				bannerAndLineLayout.setVisibility(View.VISIBLE);
				countdownLayout.setVisibility(View.GONE);
			}
			
			// An event that has already ended posts nothing. Otherwise the task runs when the
			// begin time arrives (a beginLeft of 120 gives a 120,000 ms delay), or at once if the
			// event has already begun.
			if (endLeft > 0){
				bannerImage
					.postDelayed(countDownTask, beginLeft > 0 ? beginLeft * 1000L : 0);
			}
		}
	}

	class BannerCountDownTask implements Runnable {
		final TimerBannerAndTextView outer = TimerBannerAndTextView.this;
		private TimeRange range;

		/**
		 * Sets the end time right away, but the timer starts only when run executes.
		 */
		public BannerCountDownTask(TimeRange range) {
			this.range = range;
			timerText.setEndTime(range.endMillis);
		}

		public void update(TimeRange range) {
			this.range = range;
			timerText.setEndTime(range.endMillis);
			timerText.stop();
		}

		@Override
		public void run() {
			CountDownDigitFormatter formatter = new CountDownDigitFormatter(
					new PatternTimeFormatter());
			formatter.setDigitSize(getContext().getResources().getColor(
					R.color.color_white), getContext().getResources().getColor(
					R.color.color_red));
			formatter.setSeparatorSize(
					getContext().getResources().getColor(R.color.color_red),
					getContext().getResources().getColor(R.color.color_transparent));
			timerText.setTextFormatter(formatter);
			timerText.setCountDownTickListener(new TimerBannerAndTextCountDownListener(this));
			timerText.start();
		}
	}
}
