/*
 * Handles the push registration result for the settings screen. On success it logs the token,
 * saves it in AppPreferences and starts a NetUpload with action_request_settings; a failure is
 * ignored.
 */
package com.calravo.purchase.account;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.session.NetUpload;
import com.tencent.android.tpush.XGIOperateCallback;

class PushTokenCallback implements XGIOperateCallback {

    final SettingsActivity settingsActivity;

    PushTokenCallback(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public void onSuccess(Object xingetoken, int arg1) {
        Logger.error("TPush", "xingetoken" + xingetoken);
        // The token arrives as an Object and is turned into text with toString(), so a null token
        // throws here before anything is saved or sent.
        AppPreferences.getInstance().saveXingeToken(settingsActivity.appContext, xingetoken.toString());
        NetUpload.launchWithAction(settingsActivity.getApplicationContext(), "action_request_settings",
                xingetoken.toString());
    }

    @Override
    public void onFail(Object arg0, int arg1, String arg2) {
        // do nothing
    }

}
