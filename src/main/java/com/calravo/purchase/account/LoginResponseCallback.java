/*
 * Handles the reply to the token-renewal request sent by AccountManager.refreshUserToken. It
 * parses the JSON string, reports timeout or success to the LoginStatusCallback, and on success
 * stores the returned token and user id.
 */
package com.calravo.purchase.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.http.HttpCallback;

/**
 * 获取用户信息
 *
 */
final class LoginResponseCallback extends HttpCallback {

    final AccountManager.LoginStatusCallback listener;

    LoginResponseCallback(AccountManager.LoginStatusCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Object object) {
        String response = (String) object;
        handleLoginResponse(response);
    }

    public void handleLoginResponse(String response) {
        try {
            JSONObject responseObject = JSON.parseObject(response);
            if (responseObject != null) {
                // A status of 8 routes to onTimeout and stores nothing. Any other status,
                // including a missing one that getIntValue reads as 0, counts as success.
                if (responseObject.getIntValue("status") == 8) {
                    if (listener != null) {
                        listener.onTimeout();
                    }
                } else {
                    // onSuccess fires before the new token is saved, so a listener reading
                    // AccountManager.getAuthToken inside onSuccess still sees the old token.
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    JSONObject responseData = JSON.parseObject(responseObject.getString("data"));
                    if (responseData != null) {
                        AccountManager.setAuthToken(CalravoApplication.getAppContext(), responseData.getString("token"));
                        // The id goes to AppManager directly, so the settings re-request and
                        // feed-cache clearing in AccountManager.setUserId do not run here.
                        AppManager.getInstance().setSavedUserId(responseData.getString("userId"));
                    }
                }
            }
        } catch (Exception e) {
            // Malformed JSON is only logged. If the exception comes before the branch, the
            // listener hears nothing.
            Logger.error(e.getMessage());
        }

    }

    /**
     * Network errors are ignored, so neither onSuccess nor onTimeout is called.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }

}
