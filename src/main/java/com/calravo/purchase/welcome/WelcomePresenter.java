/*
 * Coordinates the welcome screen. Attaching the view calls the initializer's onStart.
 * startWelcomeFlow posts a timer task and a prefetch task on the welcome image, and each task sets
 * its own flag and calls navigateIfReady. navigateIfReady leaves only when both flags are set and
 * the screen is not paused. onResume checks again, so a navigation blocked by a pause happens when
 * the screen returns.
 */
package com.calravo.purchase.welcome;

import android.app.Activity;
import android.widget.ImageView;

import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.utils.preference.SharedPreferencesUtils;
import com.calravo.core.view.BaseView;
import com.calravo.purchase.app.base.BasePresenter;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.statistic.mta.MtaStat;

public class WelcomePresenter extends BasePresenter<WelcomePresenter.WelcomeView> {

    public interface WelcomeView extends BaseView {

        void navigateToMain();

        void navigateToGuide();

        ImageView getWelcomeImage();

        void onSplashDone();
    }

    Initializer initializer = null;
    /**
     * Both flags are set by the posted tasks on the UI thread, the same thread that reads them
     * here.
     */
    boolean timerDone = false;
    boolean prefetchDone = false;

    private boolean paused = false;

    public WelcomePresenter() {
        super(false);
        initializer = new AppInitializer();
    }

    @Override
    public void attachModel(WelcomeView welcomeView, BaseCoreActivity activity) {
        super.attachModel(welcomeView, activity);
        initializer.onStart(getActivity2());
    }

    public void startWelcomeFlow() {
        getModel().onSplashDone();
        scheduleTimerDone(1500);
        // Both tasks get 1500 ms, so which one finishes last decides when navigation happens.
        schedulePrefetch(1500);
    }

    @Override
    public void onResume() {
        super.onResume();
        MtaStat.onResume(getActivity2());

        // The flag is cleared before navigateIfReady, so any navigation held back during the pause
        // can go ahead now.
        paused = false;
        navigateIfReady();
    }

    @Override
    public void onPause() {
        paused = true;

        MtaStat.onPause(getActivity2());
        super.onPause();
    }

    private void scheduleTimerDone(int mills) {
        getModel().getWelcomeImage().postDelayed(new TimerDoneTask(this), mills);
    }

    // Leaves the welcome screen once both the timer and the prefetch are done and the screen is not paused.
    final void navigateIfReady() {
        if (prefetchDone && timerDone && !paused) {
            // When the key is missing the default is true, so the guide is shown.
            boolean newbie = SharedPreferencesUtils.getBoolean(getActivity2(), "showGuide_change_animate", Boolean.valueOf(true));

            // The guide is chosen when either this is a newbie or the user level check fails; only
            // when both pass does the main screen open.
            if (newbie || !AppPreferences.getInstance().isUserLevelInRange(getActivity2())) {
                getModel().navigateToGuide();
            } else {
                AppPreferences.getInstance().saveSplashTimeDelay(getActivity2(), 0);
                getModel().navigateToMain();
            }
        }
    }

    private void schedulePrefetch(int mills) {
        PrefetchTask task = new PrefetchTask(this);
        // The delay is never less than 500 ms: 1500 stays 1500, and 200 becomes 500.
        getModel().getWelcomeImage().postDelayed(task, mills > 500 ? mills : 500);
    }

    public interface Initializer {
        void onStart(Activity activity);

        void onLoaded(Activity activity);
    }
}
