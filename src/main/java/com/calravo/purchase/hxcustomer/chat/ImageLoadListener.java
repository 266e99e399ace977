/*
 * Image-load callback for one message row: once the image is set, it runs the parent callback's
 * own handling and then passes the loaded ImageInfo to the adapter's applyImageInfo for the row's
 * imageView.
 */
package com.calravo.purchase.hxcustomer.chat;

import com.calravo.purchase.app.util.ImageLoader;
import com.facebook.imagepipeline.image.ImageInfo;

class ImageLoadListener extends ImageLoader.ImageLoadCallback {
    final ChatMessageAdapter adapter;
    final ChatMessageAdapter.MessageViewHolder holder;

    ImageLoadListener(ChatMessageAdapter adapter, ChatMessageAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onImageSet(Object imageInfo) {
        super.onImageSet(imageInfo);
        // The cast expects a Fresco ImageInfo; any other type throws ClassCastException.
        adapter.applyImageInfo(holder.imageView, (ImageInfo) imageInfo);
    }
}
