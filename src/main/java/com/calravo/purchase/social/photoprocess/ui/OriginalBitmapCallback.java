/*
 * Bitmap-load callback that only stores the loaded bitmap in the activity's sourceBitmap field and
 * does not display it.
 */
package com.calravo.purchase.social.photoprocess.ui;

import android.graphics.Bitmap;

import com.calravo.purchase.social.util.ImageUtils;

class OriginalBitmapCallback implements ImageUtils.OnBitmapLoadListener {

    final PhotoProcessActivity activity;

    OriginalBitmapCallback(PhotoProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        activity.sourceBitmap = bitmap;
    }
}
