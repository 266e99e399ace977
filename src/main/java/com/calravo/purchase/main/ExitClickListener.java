package com.calravo.purchase.main;

import android.view.View;

import com.calravo.purchase.AppManager;
import com.calravo.purchase.view.CustomDialog;

/**
 * A {@code CustomDialog.DialogButtonListener} that causes the MainActivity to finish()
 * on a button click and clears the cache.
 */
class ExitClickListener implements CustomDialog.DialogButtonListener {
    final MainActivity activity;

    ExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View buttonView) {
        // finish() does not end this method, so the cache is cleared after finishing is requested,
        // on every click.
        activity.finish();
        AppManager.getInstance().getStorage().getDnsCacheStore().clear();
    }
}
