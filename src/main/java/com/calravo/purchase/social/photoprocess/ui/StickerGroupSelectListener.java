/*
 * Tab click listener for the sticker group strip. Each click passes the chosen group straight to
 * the activity to apply, and the clicked view itself is not used.
 */
package com.calravo.purchase.social.photoprocess.ui;

import android.view.View;

import com.calravo.purchase.social.photoprocess.model.StickerGroup;
import com.calravo.purchase.social.photoprocess.ui.sticker.StickerTabAdapter;

class StickerGroupSelectListener implements StickerTabAdapter.OnTabClickListener {

    final PhotoProcessActivity activity;

    StickerGroupSelectListener(PhotoProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClick(View view, StickerGroup group) {
        activity.applyStickerGroup(group);
    }
}
