/*
 * Looks up one named cookie for a URL and returns it to the page as getCookie.
 */
package com.calravo.purchase.webview;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.net.NetUtil;
import com.calravo.core.webview.component.CustomWebView;

import java.util.Map;

/**
 * 获取Cookies的任务
 *
 */
class GetCookieTask implements Runnable {

    final JsBridge bridge;
    final String url;
    final String cookieName;

    GetCookieTask(JsBridge bridge, String url, String cookieName) {
        this.bridge = bridge;
        this.url = url;
        this.cookieName = cookieName;
    }

    @Override
    public void run() {
        Logger.info("[webdev]js", "getCookieValue start");
        // Cookies are read for the normalized form of the URL, not the raw string passed in.
        String urlStr = CustomWebView.normalizeUrl(this.url);
        Map<String, String> cookieMap = NetUtil.getCookies(this.bridge.webViewHost.getActivity(), urlStr);
        // Code 0 with the value when the cookie name is present; otherwise code 406 with whatever
        // the map returns for the missing name.
        if (!cookieMap.isEmpty() && cookieMap.containsKey(this.cookieName)) {
            this.bridge.callBack("getCookie", 0, cookieMap.get(this.cookieName));
        } else {
            this.bridge.callBack("getCookie", 406, cookieMap.get(this.cookieName));
        }
    }
}
