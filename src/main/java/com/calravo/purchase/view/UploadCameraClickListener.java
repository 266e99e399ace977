/*
 * At click time, calls onCancelClick on the upload dialog's listener when one is set; otherwise
 * the click does nothing.
 */
package com.calravo.purchase.view;

import android.view.View;

class UploadCameraClickListener implements View.OnClickListener {
    final UploadImageDialog dialog;

    UploadCameraClickListener(UploadImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onCancelClick();
        }
    }
}
