/*
 * Sits between WebView and the host for navigation. Each URL is first offered to the optional
 * WebViewCallback, and WebView loads it only when the host declines. Page start and finish go to
 * the optional WebPageListener after the default handling.
 */
package com.calravo.core.webview.component;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calravo.core.webview.WebPageListener;
import com.calravo.core.webview.WebViewCallback;

/**
 * Lets the host decide on URLs and tells the page listener when pages start and finish.
 */
public class CustomWebViewClient extends WebViewClient {

    protected final WebViewCallback callback;
    protected final WebPageListener listener;

    public CustomWebViewClient(WebViewCallback callback, WebPageListener listener) {
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // True stops WebView from loading the URL. Otherwise the base class decides, and its
        // default of false lets this view load it.
        if (callback != null && callback.shouldOverrideUrl(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The base handling runs first, then the listener is told.
        super.onPageStarted(view, url, favicon);
        if (listener != null) {
            listener.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.onPageFinished(view, url);
        }
    }
}
