/*
 * Behaves exactly like InAppWebViewClient: each requested URL is loaded into the same WebView, and
 * true is returned so the host handles navigation.
 */
package com.calravo.purchase.account;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 在当前WebView中加载链接
 */
class InAppWebViewClientAlt extends WebViewClient {

    final UserInfoActivity activity;

    InAppWebViewClientAlt(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }
}
