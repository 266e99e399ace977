/*
 * Image load callback bound to a TimerImageView whose onImageSet does nothing, so a finished load
 * changes no state here.
 */
package com.calravo.purchase.view;

import com.calravo.purchase.app.util.ImageLoader;

class TimerImageLoadCallback extends ImageLoader.ImageLoadCallback {
    final TimerImageView imageView;

    TimerImageLoadCallback(TimerImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onImageSet(Object drawable) {
    }
}
