/*
 * Volley success listener for one sticker's image request. The raw response is cast to Bitmap,
 * which is what an ImageRequest delivers, and stored on the sticker this listener was created
 * with.
 */
package com.calravo.purchase.social.photoprocess.ui.sticker;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.calravo.purchase.social.photoprocess.model.Sticker;

class StickerBitmapListener implements Response.Listener {

    final StickerToolbarAdapter adapter;

    final Sticker sticker;

    StickerBitmapListener(StickerToolbarAdapter adapter,
            Sticker sticker) {
        this.adapter = adapter;
        this.sticker = sticker;
    }

    @Override
    public void onResponse(Object response) {
        onBitmapReceived((Bitmap) response);
    }

    public void onBitmapReceived(Bitmap bitmap) {
        this.sticker.setBitmap(bitmap);
    }
}
