/*
 * Timer callback that runs on the Timer's background thread, so it hands the actual WebView
 * destruction to the UI thread through DestroyWebViewTask.
 */
package com.calravo.purchase.webview;

import java.util.TimerTask;

/**
 * 销毁Webview的TimerTask
 *
 */
class DestroyWebViewTimerTask extends TimerTask {

    final MyWebViewActivity activity;

    DestroyWebViewTimerTask(MyWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new DestroyWebViewTask(this));
    }
}
