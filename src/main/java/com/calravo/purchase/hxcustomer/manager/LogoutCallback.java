/*
 * Handles the result of a chat logout. On success it clears the saved chat credentials and resets
 * the stored new-message count to 0; on failure it only logs the code and message.
 */
package com.calravo.purchase.hxcustomer.manager;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.CalravoApplication;
import com.easemob.EMCallBack;

class LogoutCallback implements EMCallBack {
    final HXIMManager owner;

    LogoutCallback(HXIMManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        Logger.debug("wj", "环信退出登录成功");
        owner.clearCredentials();
        PrefsUtils.putLong(CalravoApplication.getAppContext(), "hxNewMessageCount", 0);
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onError(int code, String message) {
        Logger.debug("wj", "环信退出登录失败：code" + code + ", message:" + message);
    }
}
