/*
 * Lets the web view clients reach back into their host. CustomWebViewClient asks shouldOverrideUrl
 * before each navigation, and CustomWebChromeClient hands over full-screen views and keeps the
 * pending file-chooser callback here until the host's activity result arrives.
 */
package com.calravo.core.webview;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.calravo.core.webview.component.CustomWebView;

/**
 * What the web view clients ask of the page's host: its web view, whether it handles a URL
 * itself, file-chooser callbacks, full-screen video and downloads.
 */
public interface WebViewCallback extends WebViewDelegate {

    CustomWebView getWebView();

    /**
     * True when the host handled the URL and the web view must not load it.
     */
    boolean shouldOverrideUrl(String url);

    void setUploadMessage(ValueCallback<Uri> uploadMsg);

    ValueCallback<Uri> getUploadMessage();

    void setUploadMessageAboveL(ValueCallback<Uri[]> uploadMsgAboveL);

    /**
     * CustomWebChromeClient reads this before opening a chooser and, if it is set, completes it
     * with null, so only one callback is ever pending.
     */
    ValueCallback<Uri[]> getUploadMessageAboveL();

    /**
     * CustomWebChromeClient always passes -1 for requestedOrientation.
     */
    void showCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback);

    void hideCustomView();

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                         long contentLength);
}
