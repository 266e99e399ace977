package com.calravo.purchase.microshop.productdetailnew;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.calravo.core.webview.WebPageListener;

/**
 * WebPageListener whose methods all do nothing, so progress, title, icon, console-message and page
 * start or finish events are dropped.
 */
public class NoOpWebViewClient implements WebPageListener {

    @Override
    public void onReceivedIcon(WebView view, Bitmap favicon) {
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
    }

    @Override
    public void onMessage(String url) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }
}
