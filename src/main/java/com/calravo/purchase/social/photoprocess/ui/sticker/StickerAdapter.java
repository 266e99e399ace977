/*
 * Adds nothing of its own: it takes the same context and sticker list, and all of its behaviour
 * comes from StickerToolbarAdapter.
 */
package com.calravo.purchase.social.photoprocess.ui.sticker;

import android.content.Context;

import com.calravo.purchase.social.photoprocess.model.Sticker;

import java.util.List;

/**
 * The stickers of the chosen group, in the editor's sticker row.
 */
public class StickerAdapter extends StickerToolbarAdapter {

    public StickerAdapter(Context context, List<Sticker> stickers) {
        super(context, stickers);
    }
}
