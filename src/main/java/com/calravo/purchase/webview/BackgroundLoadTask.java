/*
 * Loads a URL in a new hidden CustomWebView created on the bridge host's activity, then reports
 * success to the page at once without waiting for the load.
 */
package com.calravo.purchase.webview;

import android.view.View;
import android.webkit.WebViewClient;

import com.calravo.core.webview.component.CustomWebView;

/**
 * 后台加载任务
 *
 */
class BackgroundLoadTask implements Runnable {

    final JsBridge bridge;
    final String url;

    BackgroundLoadTask(JsBridge bridge, String url) {
        this.bridge = bridge;
        this.url = url;
    }

    @Override
    public void run() {
        CustomWebView wv = new CustomWebView(this.bridge.webViewHost.getActivity());
        // A plain WebViewClient keeps the navigation inside this view.
        wv.setWebViewClient(new WebViewClient());
        wv.loadUrl(this.url);
        wv.setVisibility(View.GONE);
        this.bridge.callBack("backgroundOpenUrl", 0, null);
    }
}
