/*
 * Fresco controller listener that sizes a CustomImageView from the loaded image. It then forwards
 * submit, failure and loaded events to an optional ImageCallback. Each override calls the base
 * listener before its own work.
 */
package com.calravo.purchase.app.util;

import android.graphics.drawable.Animatable;
import android.view.ViewGroup;

import com.calravo.purchase.view.CustomImageView;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class ImageLoadListener extends BaseControllerListener {
    final ImageLoader owner;
    final ImageLoader.ImageCallback callback;
    final CustomImageView view;

    ImageLoadListener(ImageLoader parent, ImageLoader.ImageCallback cb, CustomImageView img)
    {
        owner = parent;
        callback = cb;
        view = img;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
        // Fresco delivers the info as Object. It is cast to ImageInfo here, and a different type
        // would throw ClassCastException.
        applyImageInfo( id, (ImageInfo) imageInfo, anim );
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
        super.onSubmit(id, callerContext);
        if (callback != null) callback.onSubmitted();
    }

    @Override
    public void onFailure(String id, final Throwable throwable) {
        super.onFailure(id, throwable);
        if (callback != null) callback.onFailed();
    }

    public void applyImageInfo(String id, ImageInfo imageInfo, Animatable anim) {

        super.onFinalImageSet(id, imageInfo, anim);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The XOR is true when exactly one side is WRAP_CONTENT. Example: a 800x400 image gives
        // aspect ratio 2.0, and the fixed side decides the other.
        if( (params.width != ViewGroup.LayoutParams.WRAP_CONTENT) ^ (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) ) {
            //宽高只有一个是WRAP_CONTENT时，按图片宽高比设置
            view.setAspectRatio(1f * imageInfo.getWidth() / imageInfo.getHeight());
        }
        else if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            //当两个都是WRAP_CONTENT时按图片尺寸重新设置layoutparams
            params.width = imageInfo.getWidth();
            // When both sides wrap, the image's pixel size becomes the layout size, for example
            // 800 by 400. When neither side wraps, the params are left alone.
            params.height = imageInfo.getHeight();
            view.setLayoutParams(params);
        }

        if (callback != null) callback.onImageLoaded(imageInfo);
    }
}
