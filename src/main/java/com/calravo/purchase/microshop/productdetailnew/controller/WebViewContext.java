/*
 * Gives BaseWebChromeClient the product detail screen's Activity and CustomWebView through its two
 * getter overrides.
 */
package com.calravo.purchase.microshop.productdetailnew.controller;

import android.app.Activity;

import com.calravo.core.webview.component.CustomWebView;
import com.calravo.purchase.microshop.productdetailnew.activity.ProductDetailActivity;
import com.calravo.purchase.webview.client.BaseWebChromeClient;

public class WebViewContext extends BaseWebChromeClient {
    private ProductDetailActivity activity;
    private CustomWebView webView;

    /**
     * Both references are kept for the client's lifetime and returned as they were given.
     */
    public WebViewContext(ProductDetailActivity activity, CustomWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public CustomWebView getWebView() {
        return webView;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }
}
