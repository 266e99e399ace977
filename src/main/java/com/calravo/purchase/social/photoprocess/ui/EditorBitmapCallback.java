/*
 * Bitmap-load callback that stores the loaded bitmap as the activity's default bitmap and then
 * shows that same bitmap in the activity's GPU image view.
 */
package com.calravo.purchase.social.photoprocess.ui;

import android.graphics.Bitmap;

import com.calravo.purchase.social.util.ImageUtils;

class EditorBitmapCallback implements ImageUtils.OnBitmapLoadListener {

    final PhotoProcessActivity activity;

    EditorBitmapCallback(PhotoProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        activity.defaultBitmap = bitmap;
        activity.gpuImageView.setImage(activity.defaultBitmap);
    }
}
