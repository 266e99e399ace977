/*
 * Receives the resolved URL from HostResolver, syncs third-party cookies for its domain, then
 * loads it in the activity with the JS bridge registered as CcjJSBridgeInstance.
 */
package com.calravo.purchase.webview;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.purchase.app.http.dns.HostResolver;
import com.calravo.purchase.thirdparty.ThirdPartyManager;

/**
 * 域名解析Callback
 *
 */
class ParsedUrlCallback implements HostResolver.ResolveCallback {

    final MyWebViewActivity activity;

    ParsedUrlCallback(MyWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResolved(String parsedUrl) {
        Logger.info("webdev[MyWebViewActivity]", "WebView parsedUrl-->" + parsedUrl);
        ThirdPartyManager.getInstance().syncCookies(NetworkUtils.getDomain(parsedUrl));
        // The first argument is the domain of the original, unresolved URL from params, while the
        // page itself loads from parsedUrl.
        this.activity.loadPage(NetworkUtils.getDomain(this.activity.params.getUrl()),
                parsedUrl, this.activity.jsBridge, "CcjJSBridgeInstance");
    }
}
