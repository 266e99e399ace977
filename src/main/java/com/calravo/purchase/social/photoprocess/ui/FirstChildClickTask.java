/*
 * Runnable that simulates a tap on the first child of the activity's sticker tab container, and
 * does nothing if the container has no children yet.
 */
package com.calravo.purchase.social.photoprocess.ui;

import android.view.View;

class FirstChildClickTask implements Runnable {

    final PhotoProcessActivity activity;

    FirstChildClickTask(PhotoProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View firstTab = activity.stickerTab.getChildAt(0);
        if (firstTab != null) {
            firstTab.performClick();
        }
    }
}
