/*
 * Shows a hint line and a day/hour/minute/second countdown for one Banner. initViews installs the
 * formatter and tick listener once. setData converts the banner's server-relative end into a
 * device-clock end time, creates or resets a CountDownTask, and posts it on the countdown text so
 * the timer starts on a later pass of the main loop. The constructors that take attributes do not
 * call setData, so it must be called before the view shows anything.
 */
package com.calravo.purchase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.view.CountDownDigitFormatter;
import com.calravo.purchase.app.view.CountDownTextView;
import com.calravo.purchase.app.view.PatternTimeFormatter;

public class TimerBannerView extends LinearLayout {
	
	private CountDownTask countDownTask;
	
	TextView hintText;
	private CountDownTextView countDownText;
	Banner banner;
	
    /**
     * run only starts the timer; the end time is set when the task is built or reset.
     */
    private class CountDownTask implements Runnable{
        public CountDownTask(long endTime){
            countDownText.setEndTime(endTime);
        }

        /**
         * Stops the running countdown before giving it the new end time.
         */
        public void reset(long endTime){
            countDownText.stop();
            countDownText.setEndTime(endTime);
        }

        @Override
        public void run() {
            countDownText.start();
        }
    
    }
    
    public TimerBannerView(Context context,Banner banner){
        super(context);
        initViews();
        setData(banner);
    }
    
    public TimerBannerView(Context context,AttributeSet attrs){
        super(context,attrs);
        initViews();
    }
    
    public TimerBannerView(Context context, AttributeSet attrs,int defStyle){
        super(context,attrs,defStyle);
        initViews();
    }
    
    public void initViews(){
        setOrientation(VERTICAL);
        ViewGroup timerBannerLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.view_timer_banner, this,true);
        hintText = (TextView) timerBannerLayout.findViewById(R.id.timer_hint);
        countDownText = (CountDownTextView)timerBannerLayout.findViewById(R.id.timer_timer);
        CountDownDigitFormatter formatter = new CountDownDigitFormatter(new PatternTimeFormatter("剩余dd天HH时mm分ss秒"));
        formatter.setDigitSize(getResources().getColor(R.color.color_white), getResources().getColor(R.color.color_red));
        formatter.setSeparatorSize(getResources().getColor(R.color.color_red), getResources().getColor(R.color.color_transparent));
        countDownText.setTextFormatter(formatter);
        countDownText.setCountDownTickListener(new TimerBannerCountDownListener(this));
    }
    
    /**
     * banner must be non-null; the click handler and hint text are replaced on every call.
     */
    public void setData( Banner banner){
        this.banner = banner;
        setOnClickListener(new TimerBannerClickListener(this));
        hintText.setText(this.banner.getCountDownInfoStart());
        // The same clock correction applies: with 600 s left by the server clock, endTime is the
        // device time now plus 600,000 ms.
        long endTime = System.currentTimeMillis() + (banner.getCountDownEnd()
				- AppManager.getInstance().getServerTime()) * 1000L;
        
        if(countDownTask==null){
            countDownTask = new CountDownTask(endTime);
        }else{
            // Cancels a start still queued from an earlier call, then detaches the tick listener
            // while reset stops the old timer; finally restores the listener even if reset throws.
            countDownText.removeCallbacks(countDownTask);
            final CountDownTextView.CountDownTickListener l = countDownText.getmCountDownTickListener();
            countDownText.setCountDownTickListener(null);
            try{
                countDownTask.reset(endTime);
            }finally{
                countDownText.setCountDownTickListener(l);
            }
        }
        // Posted rather than run directly, so start happens on a later message-loop pass, both on
        // first bind and after a rebind.
        countDownText.post(countDownTask);
    }
    
}
