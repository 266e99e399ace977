/*
 * Runnable that dismisses the dialog it was built with when run, so the dismissal can be posted to
 * run later.
 */
package com.calravo.purchase.social.photoprocess.ui;

import com.calravo.purchase.view.CustomDialog;

class DismissDialogTask implements Runnable {

    final PhotoProcessActivity activity;

    final CustomDialog dialog;

    DismissDialogTask(PhotoProcessActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
