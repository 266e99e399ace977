/*
 * Keeps every link tapped in the WebView inside that same view: it loads the URL itself and
 * returns true, so the host app handles the navigation.
 */
package com.calravo.purchase.account;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 在当前WebView中加载链接 */
class InAppWebViewClient extends WebViewClient {

    final UserInfoActivity activity;

    InAppWebViewClient(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
