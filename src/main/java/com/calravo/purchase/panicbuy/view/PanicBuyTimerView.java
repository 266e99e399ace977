/*
 * Shows a countdown banner for a flash sale: a left icon, a hint text, a label and a
 * CountDownTextView. The BannerGroup constructor takes the countdown from the first banner.
 * initViews then picks one of four states by comparing its begin and end times with the server
 * time and fills the texts, and setData starts the timer toward the begin or end time. Subclasses
 * supply the left icon by overriding initIcon. The other constructors set no countdown, so they
 * end in state 3 with the texts as the layout has them.
 */
package com.calravo.purchase.panicbuy.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.BannerGroup;
import com.calravo.purchase.app.model.CountDown;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.CountDownDigitFormatter;
import com.calravo.purchase.app.view.CountDownTextView;
import com.calravo.purchase.app.view.PatternTimeFormatter;

public class PanicBuyTimerView extends RelativeLayout {
    private TextView hintView;//提示倒计时的文字
    private TextView timerTextView;//右侧倒计时距开始，距结束
    protected ImageView leftIcon;

    private CountDownTextView timerView;
    private CountDown countDown;

    private int status;//0-未开始 1-进行中 2-已结束 3-无倒计时

    public PanicBuyTimerView(Context context) {
        super(context);
        initViews();
    }

    public PanicBuyTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PanicBuyTimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Order matters: loadCountDown must run before initViews, which reads countDown through
     * getStatus, and setData relies on the status initViews stored.
     */
    public PanicBuyTimerView(Context context, BannerGroup bannergroup) {
        super(context);
        loadCountDown(bannergroup);
        initViews();
        setData();
    }

    /**
     * Leaves countDown null when the group is null or has no banners; only the first banner's
     * countdown is used.
     */
    private void loadCountDown(BannerGroup bannergroup) {
        if (bannergroup != null && !AppUtils.isListEmpty(bannergroup.getBannerList())) {
            countDown = bannergroup.getBannerList().get(0).getCountdown();
        }
    }

    /**
     * initIcon is called during construction, so a subclass override runs before the subclass's
     * own field initialisers. Status 2 hides the timer; status 3 changes neither texts nor timer
     * visibility.
     */
    private void initViews() {
        status = getStatus();
        ViewGroup viewgroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.view_panictimeview, this, true);
        leftIcon = (ImageView) viewgroup.findViewById(R.id.left_icon);
        hintView = (TextView) viewgroup.findViewById(R.id.timer_hint);
        timerTextView = (TextView) viewgroup.findViewById(R.id.timer_txt);
        timerView = (CountDownTextView) viewgroup.findViewById(R.id.timer_timer);

        setBackgroundColor(getResources().getColor(R.color.color_white));
        initIcon();
        
        CountDownDigitFormatter countDownDigitFormatter = getSpannableTimeFormatter();
		timerView.setTextFormatter(countDownDigitFormatter);
        if (status == 0) {
            hintView.setText(countDown.getStartInfo());
            timerTextView.setText("距开始");
        } else if (status == 1) {
            hintView.setText(countDown.getUnderwayInfo());
            timerTextView.setText("距结束");
        } else if (status == 2) {
            hintView.setText(countDown.getEndInfo());
            timerTextView.setText("已结束");
            timerView.setVisibility(View.GONE);
        }
    }

    /**
     * Subclasses may override this to change the pattern or colors; digits and separators each
     * receive a pair of resolved color values.
     */
    protected CountDownDigitFormatter getSpannableTimeFormatter() {
		CountDownDigitFormatter countDownDigitFormatter = 
				new CountDownDigitFormatter(new PatternTimeFormatter("HH时mm分ss秒"));;
		countDownDigitFormatter.setDigitSize(
				getContext().getResources().getColor(R.color.color_white),
				getContext().getResources().getColor(R.color.color_666666));
		countDownDigitFormatter.setSeparatorSize(
				getContext().getResources().getColor(R.color.color_666666),
				getContext().getResources().getColor(R.color.color_transparent));
		return countDownDigitFormatter;
	}

	// 子类在此设置左侧图标
	protected void initIcon() {
    }

    /**
     * With begin 100 and end 200, server time 150 gives 1, 250 gives 2 and 50 gives 0. Both bounds
     * count as inside, so 100 and 200 both give 1. A missing countdown gives 3.
     */
    private int getStatus() {
        int status = 3;
        if (countDown != null) {
            Long beginTime = countDown.getBeginTime();
            Long endTime = countDown.getEndTime();
            Long now = AppManager.getInstance().getServerTime();
            if (isNotBefore(now, beginTime) && isNotBefore(endTime, now)) {
                status = 1;
            } else if (isNotBefore(now, beginTime)) {
                if (isNotBefore(now, endTime)) {
                    status = 2;
                }
            } else {
                status = 0;
            }
        }
        return status;
    }
    
    /**
     * True when compare is equal to or later than compareTo. The Long values from getStatus are
     * unboxed here, so a null time throws NullPointerException.
     */
    public boolean isNotBefore(long compare, long compareTo) {
        return (compare - compareTo) >= 0;
    }

    /**
     * Countdown and server times are treated as seconds and turned into a local deadline. With
     * begin 1000 and server time 940, the timer ends 60000 ms after the device's current time,
     * which removes the offset between device and server clocks. For status 2, targetTime stays 0.
     */
    public void setData() {
        if (countDown != null) {
            CountDownParams countDownParams = new CountDownParams();
            if (status == 0) {
                countDownParams.targetTime = System.currentTimeMillis() + (countDown.getBeginTime() - AppManager.getInstance()
                        .getServerTime()) * 1000;
            } else if (status == 1) {
                countDownParams.targetTime = System.currentTimeMillis() + (countDown.getEndTime() - AppManager.getInstance()
                        .getServerTime()) * 1000;
            }
            CountDownRunnable countDownRunnable = new CountDownRunnable(countDownParams);
            timerView.post(countDownRunnable);
        }
    }

    /**
     * Sets the timer's end time when created and starts it when run; posting to timerView defers
     * the start until the view's message queue runs it.
     */
    private class CountDownRunnable implements Runnable {

        private CountDownParams params;

        public CountDownRunnable(CountDownParams params) {
            this.params = params;
            timerView.setEndTime(params.targetTime);
        }

        @Override
        public void run() {
            timerView.start();
        }

    }

    private class CountDownParams {

        long targetTime;

    }
}
