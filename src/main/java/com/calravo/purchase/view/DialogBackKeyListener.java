/*
 * Handles keys for a CustomDialog: the back key dismisses the dialog and, when finishOnBack is
 * set, finishes the stored activity. Returning true marks the key as consumed, and every other key
 * returns false to keep the default handling.
 */
package com.calravo.purchase.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    final CustomDialog dialog;
    final boolean finishOnBack;
    final Activity activity;

    DialogBackKeyListener(CustomDialog outer, boolean finishFlag, Activity activity) {
        this.dialog = outer;
        this.finishOnBack = finishFlag;
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialogInterface.dismiss();
            if (finishOnBack) {
                activity.finish();
            }
            return true;
        }
        return false;
    }
}
