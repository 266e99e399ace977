/*
 * Remove callback handed to the highlight helper when a sticker is added; it keeps the sticker
 * select listener that created it as its parent.
 */
package com.calravo.purchase.social.photoprocess.ui;

import com.calravo.purchase.social.photoprocess.model.StickerSnapshot;
import com.calravo.purchase.social.photoprocess.util.TagViewUtil;

class StickerAddCallback implements TagViewUtil.RemoveCallback {

    final StickerSelectListener parent;

    StickerAddCallback(StickerSelectListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRemoved(StickerSnapshot snapshot) {
    }
}
