/*
 * Image load callback that puts back a view's saved layout params when the load is submitted, sets
 * an image or fails.
 */
package com.calravo.purchase.app.util;

import android.view.ViewGroup;

import com.calravo.purchase.view.CustomImageView;

class ImageLayoutListener extends ImageLoader.ImageLoadCallback {

    final ImageLoader owner;
    final CustomImageView view;
    /**
     * Params captured before the load. They are reapplied unchanged in each of the three
     * callbacks.
     */
    final ViewGroup.LayoutParams params;

    ImageLayoutListener(ImageLoader parent, CustomImageView img, ViewGroup.LayoutParams currentParams)
    {
        owner = parent;
        view = img;
        params = currentParams;
    }

    @Override
    public void onImageSet(Object imageInfo) {
        //恢复原来的参数
        view.setLayoutParams(params);
    }

    @Override
    public void onSubmitted() {
        //恢复原来的参数
        view.setLayoutParams(params);
    }

    @Override
    public void onFailed() {
        view.setLayoutParams(params);
    }
}
