/*
 * Removal handler for one sticker highlight. When the highlight reports removal, it detaches the
 * view from the overlay, drops it from the shared list, redraws, and then passes the sticker
 * snapshot to the callback.
 */
package com.calravo.purchase.social.photoprocess.util;

import com.calravo.purchase.social.photoprocess.customview.MyHighlightView;
import com.calravo.purchase.social.photoprocess.customview.MyImageViewDrawableOverlay;
import com.calravo.purchase.social.photoprocess.model.StickerSnapshot;
import com.imagezoom.ImageViewTouch;

import java.util.List;

final class HighlightRemoveListener implements MyHighlightView.OnRemoveListener {

    final ImageViewTouch touch;
    final MyHighlightView view;
    /**
     * The caller's list of live highlights, shared and changed in place.
     */
    final List list;
    final TagViewUtil.RemoveCallback callback;
    final StickerSnapshot model;

    HighlightRemoveListener(
            ImageViewTouch touch,
            MyHighlightView view,
            List list,
            TagViewUtil.RemoveCallback callback,
            StickerSnapshot model
    ) {
        this.touch = touch;
        this.view = view;
        this.list = list;
        this.callback = callback;
        this.model = model;
    }

    @Override
    public void onRemove() {
        ((MyImageViewDrawableOverlay) touch).removeHighlightView(view);
        list.remove(view);
        ((MyImageViewDrawableOverlay) touch).invalidate();
        // Runs last, after the view is gone from both the overlay and the list.
        callback.onRemoved(model);
    }
}
