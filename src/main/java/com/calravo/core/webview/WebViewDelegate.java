/*
 * The smallest view of a host that a script bridge needs; WebViewCallback extends it so the web
 * view clients can also reach the activity.
 */
package com.calravo.core.webview;

import android.app.Activity;

/**
 * The host of a web page as seen by its script bridge: the activity, and running script or URLs
 * in the page.
 */
public interface WebViewDelegate {

    Activity getActivity();

    /**
     * Loads a URL, or runs script when isJs is set.
     */
    void loadRawUrl(String url, boolean isJs);
}
