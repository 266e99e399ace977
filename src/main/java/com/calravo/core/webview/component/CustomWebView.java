/*
 * A WebView that, on creation, turns on script, DOM storage and pinch zoom, and opens pages zoomed
 * out to the screen width. It also adds small helpers: a scheme-fixing URL normaliser,
 * activate/deactivate wrappers over the WebView pause and resume calls, and a script runner that
 * goes through loadUrl with a javascript: prefix.
 */
package com.calravo.core.webview.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's WebView: script, DOM storage and zoom on; activate/deactivate follow the screen.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        // In the layout editor preview isInEditMode() is true, and the settings are left untouched
        // there.
        if (isInEditMode()) {
            return;
        }
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom works, but the on-screen zoom buttons stay hidden.
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        // A wide viewport together with overview mode loads a page zoomed out so that its full
        // width fits.
        settings.setUseWideViewPort(true);
    }

    /**
     * A URL with a scheme; "www.x.com/a" becomes "http://www.x.com/a".
     */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        if (!trimmed.contains("://") && !trimmed.startsWith("javascript:") && !trimmed.startsWith("about:")) {
            trimmed = "http://" + trimmed;
        }
        return trimmed;
    }

    /**
     * The page runs again (its screen is in front).
     */
    public void activate() {
        onResume();
    }

    /**
     * The page pauses (its screen went to the back).
     */
    public void deactivate() {
        onPause();
    }

    /**
     * Runs script in the page.
     */
    public void loadJavascript(String script) {
        // The prefix is added only when missing: "f()" becomes "javascript:f()", while
        // "javascript:f()" is passed through as is.
        loadUrl(script.startsWith("javascript:") ? script : "javascript:" + script);
    }
}
