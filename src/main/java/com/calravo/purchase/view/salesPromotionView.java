package com.calravo.purchase.view;

import android.view.View;

/**
 * Click on the dialog's cancel option: onPhotoClick, which the listeners take as "close".
 */
class salesPromotionView implements View.OnClickListener {
    final UploadImageDialog dialog;

    salesPromotionView(UploadImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the click is ignored.
        if (dialog.listener != null) {
            dialog.listener.onPhotoClick();
        }
    }
}
