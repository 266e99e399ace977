/*
 * Handles the reply to the token-status request sent by AccountManager.checkTimeout. It parses the
 * JSON string and calls onTimeout or onSuccess on the listener according to the data.timeout flag.
 * Nothing is stored.
 */
package com.calravo.purchase.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.http.HttpCallback;

/**
 * 处理token检查超时的接口回调
 *
 */
final class TimeoutCheckCallback extends HttpCallback {

    final AccountManager.LoginStatusCallback listener;

    TimeoutCheckCallback(AccountManager.LoginStatusCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Object obj) {
        String response = (String) obj;
        handleTimeoutResponse(response);
    }

    public void handleTimeoutResponse(String response) {

        try {
            JSONObject responseObject = JSON.parseObject(response);
            if (responseObject != null) {
                JSONObject responseData = responseObject.getJSONObject("data");
                // getBoolean returns a Boolean, so a missing timeout field fails when unboxed
                // here. That failure, like a missing data object, lands in the catch below with no
                // listener call.
                boolean timeout = responseData.getBoolean("timeout");
                if (timeout) {
                    if (listener != null) {
                        listener.onTimeout();
                    }
                } else {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            }
        } catch (Exception e) {
            // Parse failures are logged only. The listener is not told, so callers must not wait
            // on it.
            Logger.error(e.getMessage());
        }

    }

    /**
     * Network errors are ignored and the listener receives neither callback.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }

}
