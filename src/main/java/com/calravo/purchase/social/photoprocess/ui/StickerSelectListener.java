/*
 * Sticker click listener that adds the clicked sticker to the photo as a new highlight, refusing
 * once 20 highlights exist.
 */
package com.calravo.purchase.social.photoprocess.ui;

import android.view.View;

import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.social.photoprocess.model.Sticker;
import com.calravo.purchase.social.photoprocess.model.StickerSnapshot;
import com.calravo.purchase.social.photoprocess.ui.sticker.StickerToolbarAdapter;
import com.calravo.purchase.social.photoprocess.util.TagViewUtil;

class StickerSelectListener implements StickerToolbarAdapter.OnStickerClickListener {

    final PhotoProcessActivity activity;

    StickerSelectListener(PhotoProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerClick(View view, final Sticker sticker) {
        // The count is checked before the helper gets the list. At 20 or more, a toast message is
        // shown and the method returns without adding anything.
        if (activity.highlightViews.size() >= 20) {
            ToastUtils.show(activity,
                    "\u6e29\u99a8\u63d0\u793a,\u60a8\u53ea\u80fd\u6dfb\u52a020\u4e2a\u8d34\u7eb8\uff01");
            return;
        }
        // The sticker is converted to a snapshot and handed over with the overlay, the activity's
        // shared highlight list and a callback tied to this listener.
        TagViewUtil.createHighlight(activity.drawableOverlay, activity, StickerSnapshot.fromSticker(sticker),
                new StickerAddCallback(this), activity.highlightViews);
    }
}
