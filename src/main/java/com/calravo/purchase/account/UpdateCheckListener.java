/*
 * Turns the outcome of an update check on the settings screen into UI: a toast for no update, no
 * network or a failed check, and a tracked update dialog when a version is available.
 */
package com.calravo.purchase.account;

import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.update.UpdateHelper;
import com.calravo.purchase.update.UpdateListener;
import com.calravo.purchase.update.UpdateVersionResponse;

class UpdateCheckListener implements UpdateListener {

    final SettingsActivity settingsActivity;

    UpdateCheckListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public void onUpdateAvailable(UpdateVersionResponse response) {
        // The tracking event and the dialog happen only when UpdateHelper.isUpdateEnabled()
        // returns false; when it returns true, an available update shows nothing at all.
        if (!UpdateHelper.isUpdateEnabled()) {
            UmengStat.trackEvent(settingsActivity.appContext, "navigation_update");
            UpdateHelper.startUpdateDialog(settingsActivity, response);
        }
    }

    @Override
    public void onNoUpdate(UpdateVersionResponse response) {
        ToastUtils.show(settingsActivity, R.string.update_app_noupdate);
    }

    @Override
    public void onNoNetwork() {
        // 没有WiFi提醒一下
        ToastUtils.show(settingsActivity, R.string.update_app_nowifi);
    }

    @Override
    public void onUpdateCheckFailed() {
        ToastUtils.show(settingsActivity, R.string.time_out);
    }

}
