/*
 * At the end of the splash exit animation, it hides the ad image, finishes the activity unless it
 * is already finishing, and replaces the transition with the fade-out animation resource.
 */
package com.calravo.purchase.ad;

import android.view.View;

import com.calravo.purchase.R;
import com.calravo.purchase.app.util.SimpleAnimatorListener;
import com.nineoldandroids.animation.Animator;

/**
 * 功能：开屏广告退出动画回调
 */
class SplashAnimationListener extends SimpleAnimatorListener {
    final SplashAdActivity activity;

    SplashAnimationListener(SplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.adImageView.setVisibility(View.GONE);
        if(!activity.isFinishing()) {
            activity.finish();
        }
        activity.overridePendingTransition(0, R.anim.splashad_fade_out);
    }
}
