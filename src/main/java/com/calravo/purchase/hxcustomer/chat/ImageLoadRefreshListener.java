/*
 * Works like ImageLoadListener, but skips the parent onImageSet. After applying the ImageInfo to
 * the row's imageView, it calls notifyDataSetChanged so the whole list redraws.
 */
package com.calravo.purchase.hxcustomer.chat;

import com.calravo.purchase.app.util.ImageLoader;
import com.facebook.imagepipeline.image.ImageInfo;

class ImageLoadRefreshListener extends ImageLoader.ImageLoadCallback {
    final ChatMessageAdapter adapter;
    final ChatMessageAdapter.MessageViewHolder holder;

    ImageLoadRefreshListener(ChatMessageAdapter adapter, ChatMessageAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onImageSet(Object imageInfo) {
        adapter.applyImageInfo(holder.imageView, (ImageInfo) imageInfo);
        // Redraws every visible row, not only this one.
        adapter.notifyDataSetChanged();
    }
}
