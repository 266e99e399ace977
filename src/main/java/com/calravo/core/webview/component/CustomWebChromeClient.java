/*
 * Relays WebView's chrome events outward. Progress, title, icon and console text go to the
 * optional WebPageListener. Full-screen video and the file chooser go to the optional
 * WebViewCallback host. For file choosing it stores WebView's callback in the host and launches
 * the chooser intent under FILE_CHOOSER_REQUEST, so the host's activity result can complete that
 * stored callback later.
 */
package com.calravo.core.webview.component;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.calravo.core.webview.WebPageListener;
import com.calravo.core.webview.WebViewCallback;

/**
 * Passes progress, title, icon and console messages to the page listener, and full-screen video
 * and file choosing to the host.
 */
public class CustomWebChromeClient extends WebChromeClient {

    /** Request code of the file chooser; the host activity hands its result to the callback. */
    public static final int FILE_CHOOSER_REQUEST = 0x3F1;

    /**
     * Either field may be null; every override checks it before use and otherwise falls back to
     * doing nothing or to the default behaviour.
     */
    protected final WebViewCallback callback;
    protected final WebPageListener listener;

    public CustomWebChromeClient(WebViewCallback callback, WebPageListener listener) {
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (listener != null) {
            listener.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (listener != null) {
            listener.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (listener != null) {
            listener.onReceivedIcon(view, icon);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (listener != null) {
            listener.onMessage(consoleMessage.message());
        }
        // The listener only observes the message; the return value stays the default one.
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        if (callback != null) {
            // This overload carries no orientation, so -1 is always passed.
            callback.showCustomView(view, -1, customViewCallback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (callback != null) {
            callback.hideCustomView();
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Returning false here leaves filePathCallback to WebView's default handling, since no
        // activity is available to host a chooser.
        if (callback == null || callback.getActivity() == null) {
            return false;
        }
        // A chooser still waiting from before is answered with null first, so WebView never has an
        // older callback left without a reply when the slot is overwritten.
        if (callback.getUploadMessageAboveL() != null) {
            callback.getUploadMessageAboveL().onReceiveValue(null);
        }
        // Stored before launching so that the host's result for FILE_CHOOSER_REQUEST can find the
        // callback.
        callback.setUploadMessageAboveL(filePathCallback);
        Activity activity = callback.getActivity();
        try {
            activity.startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST);
        } catch (ActivityNotFoundException e) {
            // With no app able to pick a file, the slot is cleared and false returned, so the
            // callback is not kept by the host while WebView handles it itself.
            callback.setUploadMessageAboveL(null);
            return false;
        }
        // True tells WebView the stored callback will be invoked later, from the host's result
        // handling.
        return true;
    }
}
