/*
 * Does the app's startup work for the welcome screen. WelcomePresenter calls onStart when the view
 * attaches, which sets up statistics and creates the ad manager. Later, PrefetchTask calls
 * onLoaded, which sends the settings and sync requests, sets the push state, syncs feedback, fires
 * the coupon and favorite requests, fetches ads, and starts the old favorite upload once. onLoaded
 * depends on onStart having run first, because adManager is only assigned there.
 */
package com.calravo.purchase.welcome;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.calravo.purchase.favorite.FavoriteSyncHelper;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.ad.AdvertiseManager;
import com.calravo.purchase.microshop.sync.SystemSyncManager;
import com.calravo.purchase.session.NetUpload;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.statistic.StatInitializer;
import com.calravo.purchase.thirdparty.ThirdPartyUtils;
import com.tencent.android.tpush.XGPro;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.stat.StatConfig;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.util.Res;

public class AppInitializer implements WelcomePresenter.Initializer {

    /**
     * Stays null until onStart runs; onLoaded reads it.
     */
    private AdvertiseManager adManager = null;

    @Override
    public void onStart(Activity activity) {
        StatInitializer.init(CalravoApplication.getAppContext());

        adManager = new AdvertiseManager(activity);
    }

    @Override
    public void onLoaded(Activity activity) {
        AppManager.getInstance().resetRefreshFlag();

        // Sends an empty extra value here; PushRegisterCallback sends the same action again with
        // the push token once registration succeeds.
        NetUpload.launchWithAction(getAppContext(), "action_request_settings", "");
        SystemSyncManager mSystemSyncManage = new SystemSyncManager();
        mSystemSyncManage.requestSystemSync();

        initPush();

        initFeedback(activity);
        // The null callbacks mean these requests only store their results in preferences; nothing
        // waits on them. fetchCouponRemainIfDue sends its request only when its interval has
        // passed.
        CouponHelper.checkFavUpdate(null);
        CouponHelper.fetchCouponRemainIfDue();
        CouponHelper.fetchCouponRemain(null);
        adManager.fetchAds(activity);
        // 旧版本本地收藏只上传一次
        if (!AppPreferences.getInstance().isOldFavoriteSynced(activity)) {
            FavoriteSyncHelper.startOldFavoriteSync();
        }
    }

    /**
     * Package-private so that PushRegisterCallback can get the application context through this
     * initializer.
     */
    final Context getAppContext() {
        return CalravoApplication.getAppContext();
    }

    private void initFeedback(Activity activity) {
        Res.setPackageName("com.calravo.purchase");
        FeedbackAgent agent = new FeedbackAgent(activity);
        agent.sync();
    }

    /**
     * A switched-off preference unregisters push and skips the statistics setup completely.
     */
    public void initPush() {
        /**
         * 判断当前推送开关状态
         * 如果为打开状态则注册信鸽
         * 如果为关闭状态则注销信鸽
         */
        if (!AppPreferences.getInstance().isPushSwitchOn(CalravoApplication.getAppContext())) {
            XGPushManager.unregisterPush(CalravoApplication.getAppContext());
        } else {
            // A failure in the statistics key or XGPro setup is only logged, so registerPush below
            // still runs.
            try {
                StatConfig.setAppKey(getAppContext(), ThirdPartyUtils.getMtaAppKey());
                // 开启信鸽Pro
                XGPro.enableXGPro(getAppContext(), true);
            } catch (Exception e) {
                Log.e("TPush", "开启信鸽Pro失败", e);
            }

            // The callback keeps this initializer so it can reach the application context when the
            // token arrives.
            XGPushManager.registerPush(getAppContext(), new PushRegisterCallback(this));
        }
    }

}
