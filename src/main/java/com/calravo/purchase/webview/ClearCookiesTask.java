/*
 * Clears cookies through CookieUtil on the host activity and reports the outcome to the page as
 * clearCookies: code 0 on success, 404 on failure.
 */
package com.calravo.purchase.webview;

import com.calravo.core.utils.cookie.CookieUtil;

/**
 * 清除Cookies
 *
 */
class ClearCookiesTask implements Runnable {

    final JsBridge bridge;

    ClearCookiesTask(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        boolean flag = CookieUtil.clearCookies(this.bridge.webViewHost.getActivity());
        this.bridge.callBack("clearCookies", (flag ? 0 : 404), null);
    }
}
