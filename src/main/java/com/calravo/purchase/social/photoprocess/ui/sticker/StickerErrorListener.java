package com.calravo.purchase.social.photoprocess.ui.sticker;

import com.android.volley.Response;
import com.calravo.core.exception.NetWorkError;

class StickerErrorListener implements Response.ErrorListener {

    final StickerToolbarAdapter adapter;

    StickerErrorListener(StickerToolbarAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * A failed fetch sets no bitmap on the sticker.
     */
    @Override
    public void onErrorResponse(NetWorkError error) {

    }

}
