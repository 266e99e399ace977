/*
 * DismissRunnable is posted by MaskDialog.show and closes the dialog when its timeout elapses,
 * unless the dialog is already gone.
 */
package com.calravo.purchase.mask;

/**
 * 自动消失的逻辑
 * 
 */
class DismissRunnable implements Runnable {

    final MaskDialog dialog;

    DismissRunnable(MaskDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

    }

}
