/*
 * Runs on the UI thread, posted by DestroyWebViewTimerTask, to destroy the activity's WebView and
 * then clear the field so it is not reused.
 */
package com.calravo.purchase.webview;

import com.calravo.core.utils.log.Logger;

/**
 * UI线程中销毁Webview
 *
 */
class DestroyWebViewTask implements Runnable {

    final DestroyWebViewTimerTask timerTask;

    DestroyWebViewTask(DestroyWebViewTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        // If webView is already null, the NullPointerException is caught and logged instead of
        // crashing the UI thread.
        try {
            this.timerTask.activity.webView.destroy();
            this.timerTask.activity.webView = null;
            Logger.verbose("webdev[MyWebViewActivity]", "destroyWebview End!");
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }
}
