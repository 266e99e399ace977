/*
 * Receives the result of push registration. On success it saves the token, sends it with the
 * settings action, and requests the user banner. On failure it only logs.
 */
package com.calravo.purchase.welcome;

import android.util.Log;

import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.session.NetUpload;
import com.tencent.android.tpush.XGIOperateCallback;

class PushRegisterCallback implements XGIOperateCallback {
    final AppInitializer initializer;

    PushRegisterCallback(AppInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onSuccess(Object data, int flag) {
        Log.i("TPush", "onSuccess, xingetoken:" + data);
        // The token is saved first and then sent as the extra value of the settings action, which
        // replaces the empty value sent from onLoaded.
        AppPreferences.getInstance().saveXingeToken(initializer.getAppContext(), data.toString());
        NetUpload.launchWithAction(initializer.getAppContext(), "action_request_settings", data.toString());
        AccountManager.requestUserBanner(false);
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {
        Log.e("TPush", "onFail, xingetoken:" + data + msg);
    }
}
