/*
 * Click handler that forwards a tap to the listener stored on the UploadImageDialog it was built
 * with.
 */
package com.calravo.purchase.view;

import android.view.View;

/**
 * Click on the dialog's photo option. The listeners take onCameraClick as "pick from the
 * gallery" (and onCancelClick as "take a photo", onPhotoClick as "close").
 */
class CartDataLoader implements View.OnClickListener {
    final UploadImageDialog dialog;

    CartDataLoader(UploadImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the click is ignored.
        if (dialog.listener != null) {
            // The listener is read at tap time, so one set after this handler was attached still
            // receives the call.
            dialog.listener.onCameraClick();
        }
    }
}
