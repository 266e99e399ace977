/*
 * Starts a token login when the bridge host is an ActivityWebChromeClient; the result reaches the
 * page later as the syncLogin event posted by LoginCallback.
 */
package com.calravo.purchase.webview;

import android.text.TextUtils;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.webview.client.ActivityWebChromeClient;

/**
 * login by token
 *
 */
class LoginByTokenTask implements Runnable {

    final JsBridge bridge;
    final String token;

    LoginByTokenTask(JsBridge bridge, String token) {
        this.bridge = bridge;
        this.token = token;
    }

    @Override
    public void run() {
        try {
            // An empty token or another host type does nothing and sends no callback, so the page
            // hears nothing back.
            if (!TextUtils.isEmpty(this.token)
                    && this.bridge.webViewHost instanceof ActivityWebChromeClient) {
                ((ActivityWebChromeClient) this.bridge.webViewHost).loginByToken(this.token);
            }
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
    }
}
