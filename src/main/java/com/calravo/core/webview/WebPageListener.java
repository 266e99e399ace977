/*
 * Receives page events relayed by the web view clients: CustomWebViewClient sends page start and
 * finish, and CustomWebChromeClient sends progress, title, icon and console text.
 */
package com.calravo.core.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Told of a page's progress: start, progress, title, icon, finish, and console messages.
 */
public interface WebPageListener {

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onProgressChanged(WebView view, int newProgress);

    void onReceivedTitle(WebView view, String title);

    void onReceivedIcon(WebView view, Bitmap icon);

    /**
     * Receives only the text of a console message, without its level or source.
     */
    void onMessage(String info);
}
