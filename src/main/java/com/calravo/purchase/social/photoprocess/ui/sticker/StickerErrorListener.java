/*
 * Volley error listener attached to each sticker image request made by the toolbar adapter. A
 * failed load leaves the sticker's bitmap unchanged.
 */
package com.calravo.purchase.social.photoprocess.ui.sticker;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class StickerErrorListener implements Response.ErrorListener {

    final StickerToolbarAdapter adapter;

    StickerErrorListener(StickerToolbarAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

}
