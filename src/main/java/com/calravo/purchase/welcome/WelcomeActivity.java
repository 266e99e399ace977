/*
 * Splash activity that hides the top bar and starts the presenter's welcome flow. It consumes
 * every key press while it is shown. When the presenter decides, it opens the main or guide screen
 * with a fade and finishes itself. After it opens the main screen, it also starts a splash ad
 * screen on top if a downloaded ad exists.
 */
package com.calravo.purchase.welcome;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.purchase.R;
import com.calravo.purchase.ad.AdvertiseManager;
import com.calravo.purchase.ad.SplashAdActivity;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.guide.GuideActivity;
import com.calravo.purchase.main.MainActivity;

public class WelcomeActivity extends BaseMVPActivity implements WelcomePresenter.WelcomeView {

    @Override
    protected BasePresenter createPresenter() {
        // Goes through the protected newPresenter so a subclass can supply a different presenter.
        return newPresenter();
    }

    @Override
    protected BaseView getUi() {
        return getWelcomeView();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initViews() {
        super.initViews();
        getTopbar().setVisibility(View.GONE);
        ((WelcomePresenter) getPresenter()).startWelcomeFlow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key, back included, so the user cannot leave before
        // navigation.
        return true;
    }

    protected WelcomePresenter newPresenter() {
        return new WelcomePresenter();
    }

    protected WelcomePresenter.WelcomeView getWelcomeView() {
        return this;
    }

    @Override
    public void navigateToMain() {
        // The main screen starts first and the ad screen after it, so the ad appears above the
        // main screen.
        startAndFinish(MainActivity.class);
        // 有下载好的闪屏广告时显示在首页之上
        if (new AdvertiseManager(this).hasAd("ad_splash_second_id")) {
            startActivity(new Intent(this, SplashAdActivity.class));
        }
    }

    @Override
    public void navigateToGuide() {
        startAndFinish(GuideActivity.class);
    }

    /**
     * Finishing here removes the welcome screen from the back stack.
     */
    private void startAndFinish(Class<?> t) {
        startActivity(new Intent(this, t));
        overridePendingTransition(R.anim.fade_in_quick, R.anim.fade_out);
        finish();
    }


    @Override
    public ImageView getWelcomeImage() {
        // This image is also the View whose postDelayed schedules the timer and prefetch tasks.
        return mViewFinder.findView(R.id.welcome);
    }

    /**
     * The presenter calls this at the start of the flow, and this screen does nothing with it.
     */
    @Override
    public void onSplashDone() {
        // empty.
    }
}
