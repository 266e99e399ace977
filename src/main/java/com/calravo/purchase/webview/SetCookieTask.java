/*
 * Writes one cookie for a domain through NetUtil and always reports setCookie with code 0,
 * whatever the write outcome.
 */
package com.calravo.purchase.webview;

import com.calravo.core.utils.net.NetUtil;

/**
 * 设置Cookies的任务
 *
 */
class SetCookieTask implements Runnable {

    final JsBridge bridge;
    final String name;
    final String value;
    final String domain;
    final String path;
    final String expire;

    SetCookieTask(JsBridge bridge, String name, String value, String domain, String path, String expire) {
        this.bridge = bridge;
        this.name = name;
        this.value = value;
        this.domain = domain;
        this.path = path;
        this.expire = expire;
    }

    @Override
    public void run() {
        // For name a, value 1, path /, expire X the string becomes "a=1; path=/; expires=X"; the
        // parts are joined as given, without escaping.
        String cookieName = this.name + "=" + this.value;
        NetUtil.setCookie(this.bridge.webViewHost.getActivity(), this.domain,
                cookieName + "; path=" + this.path + "; expires=" + this.expire);
        this.bridge.callBack("setCookie", 0, null);
    }
}
