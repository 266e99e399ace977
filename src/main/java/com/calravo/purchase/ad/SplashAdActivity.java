/*
 * Splash ad screen that shows the ad stored in the second slot. With no ad to show, the exit
 * animation starts at once. Otherwise the screen waits the ad's keepTime seconds, counted from
 * onResume, before JumpToMainRunnable plays the exit animation, and SplashAnimationListener
 * finishes the activity when it ends. The pending jump is removed on pause and on back, and a tap
 * opens the ad's template.
 */
package com.calravo.purchase.ad;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseActivity;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 功能：开屏广告显示页
 */
public class SplashAdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Package-visible so SplashAnimationListener can hide it.
     */
    ImageView adImageView;
    private View scaleView;
    private AdvertiseManager adManager;
    /**
     * Used when no ad is shown; loadSplash replaces it with the ad's keep time.
     */
    int splashDelaySeconds = 1;
    private final Handler handler = new Handler();
    private JumpToMainRunnable jumpRunnable;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);
        ActivityUtils.setupScreen(this);
        setContentView(R.layout.activity_flash_ad);
        getWindow().setBackgroundDrawable(null);
        // Created before loadSplash, which may run it directly.
        if (jumpRunnable == null) {
            jumpRunnable = new JumpToMainRunnable();
        }
        
        initViews();
        setListeners();
        loadSplash();
    }
    
    /**
     * 初始化视图
     */
    private void initViews() {
        adImageView = (ImageView) mViewFinder.find(R.id.ad_flash_image);
        scaleView = mViewFinder.find(R.id.scale_view);

    }
    
    /**
     * 为页面上的View绑定监听
     */
    private void setListeners() {
        adImageView.setOnClickListener(this);
    }

    /**
     * 加载闪屏广告图片，没有可展示的图片则直接播放退出动画
     */
    private void loadSplash() {
        adManager = new AdvertiseManager(this);
        // 显示本地广告，两条广告两个展示位
        boolean show = adManager.showImage("ad_splash_second_id", adImageView);
        if(!show) {
            jumpRunnable.run();
        } else {
			splashDelaySeconds = adManager.getKeepTime(adManager.getDownloadId("ad_splash_second_id"));
			// Stored in milliseconds, so a keepTime of 3 is saved as 3000.
			AppPreferences.getInstance().saveSplashTimeDelay(this, splashDelaySeconds * 1000);

			UmengStat.trackEvent(this, "navigation_big_ad");
			Logger.log("show second splash");
		}
    }

    @Override
    public void onClick(View v) {
        // openAdTemplate may finish this activity when the ad has a usable template.
        adManager.openAdTemplate(this, adManager.getDownloadId("ad_splash_second_id"));
    }

    /** 播放退出动画 */
    private void playExitAnimation() {
        // The pass event is recorded on every exit, even when no ad was shown.
        trackEvent("navigation_big_ad_pass");

        scaleView.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        // The scale factor is the screen diagonal in pixels: 1080x1920 gives sqrt(1166400 +
        // 3686400) ≈ 2203, so the view grows far past the screen in 300 ms.
        float scale = (float)Math.sqrt(Math.pow(AppUtils.getScreenWidth(), 2) + Math.pow(AppUtils.getScreenHeight(), 2));
        set.playTogether(ObjectAnimator.ofFloat(scaleView, "scaleX", scale), ObjectAnimator.ofFloat(scaleView, "scaleY", scale));
        set.setDuration(300L).setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(new SplashAnimationListener(this));
        set.start();
    }
    
    private void trackEvent(String event) {
        UmengStat.trackEvent(this, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logTag("ad", "onResume");
        
        // Seconds become milliseconds, and the delay is posted again on every resume, so the
        // countdown restarts in full after a pause.
        handler.postDelayed(jumpRunnable, splashDelaySeconds * 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        
        if(jumpRunnable != null) {
            // Stops the jump from firing while the activity is not in front.
            handler.removeCallbacks(jumpRunnable);
        }
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        
        // Removes any pending jump.
        if(jumpRunnable != null) {
            handler.removeCallbacks(jumpRunnable);
        }
    }
    
    /**
     * Only starts the exit animation; finishing happens when that animation ends.
     */
    class JumpToMainRunnable implements Runnable{

        @Override
        public void run() {
            Logger.logTag("ad", "int");
            Logger.log("jump main");
            playExitAnimation();
        }
    }
}
