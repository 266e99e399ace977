/*
 * HTTP callback for the sticker list request. A reply is handed to the presenter, and a failed
 * request makes the presenter fall back to its cached list.
 */
package com.calravo.purchase.social.photoprocess.ui;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.social.photoprocess.model.StickerGroupResponse;

class StickerListResponseListener extends HttpCallback {

    final StickerPresenter presenter;

    StickerListResponseListener(StickerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object response) {
        // The cast relies on the request having been made with StickerGroupResponse as its
        // response class, as loadStickers does.
        onStickerGroupLoaded((StickerGroupResponse) response);
    }

    public void onStickerGroupLoaded(StickerGroupResponse response) {
        // Both paths skip work once the presenter is detached, because a reply can arrive after
        // the screen has gone.
        if (!presenter.isDetached()) {
            presenter.handleResponse(response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!presenter.isDetached()) {
            presenter.loadFromCache();
        }
    }

}
