/*
 * Brand page header inflated from view_timer_banner. The constructor shows the banner's hint text,
 * gives the CountDownTextView a day/hour/minute/second formatter and a tick callback, converts the
 * banner's server end time to a local end time and starts the countdown. The countdown runs from
 * construction until the view is detached from its window.
 */
package com.calravo.purchase.app.view.GroupView;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.view.CountDownTextView;
import com.calravo.purchase.app.view.PatternTimeFormatter;

/**
 * Brand page header that shows the banner's end hint and counts down to its end time.
 */
public class BrandInfoTimerView extends LinearLayout {

    private final TextView hintText;
    private final CountDownTextView countDownText;

    public BrandInfoTimerView(Context context, Banner banner) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_timer_banner, this, true);
        hintText = (TextView) findViewById(R.id.timer_hint);
        countDownText = (CountDownTextView) findViewById(R.id.timer_timer);
        countDownText.setTextFormatter(new PatternTimeFormatter("剩余dd天HH时mm分ss秒"));
        countDownText.setCountDownTickListener(new BrandTimerCallback(this));
        hintText.setText(banner.getCountDownInfoEnd());
        // Server seconds are turned into a local end time, as TimerBannerView does.
        long endTime = System.currentTimeMillis()
                + (banner.getCountDownEnd() - AppManager.getInstance().getServerTime()) * 1000L;
        // Example: countDownEnd 1000 and server time 400 leave 600 seconds, so the end time is now
        // plus 600000 ms; an end already past gives an end time in the past.
        countDownText.setEndTime(endTime);
        countDownText.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the countdown once the view leaves the window, so it does not keep ticking for a
        // header that is no longer shown.
        countDownText.stop();
        super.onDetachedFromWindow();
    }
}
