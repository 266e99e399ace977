/*
 * Holds a sticker's position, poster URL, bitmap, drawable resource id and rate as a plain value;
 * fromSticker copies the fields from a Sticker.
 */
package com.calravo.purchase.social.photoprocess.model;

import android.graphics.Bitmap;

public class StickerSnapshot {

    private int position;

    private String posterUrl;

    private Bitmap bitmap;

    private float rate;

    private int resId;

    public StickerSnapshot() {
    }

    public StickerSnapshot(int position, String posterUrl, Bitmap bitmap, float rate) {
        this.position = position;
        this.posterUrl = posterUrl;
        this.bitmap = bitmap;
        this.rate = rate;
    }

    public int getPosition() {
        return this.position;
    }

    public float getRate() {
        // A rate at or below zero, including the default 0 from the empty constructor, reads as
        // 0.5.
        return this.rate <= 0.0F ? 0.5F : this.rate;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * A drawable resource to decode when there is no bitmap; stickers from the server carry none
     * (0).
     */
    public int getResId() {
        return this.resId;
    }

    public static StickerSnapshot fromSticker(Sticker sticker) {
        // Position is set to -1, and resId keeps its default because no constructor assigns it.
        return new StickerSnapshot(-1, sticker.getPosterUrl(), sticker.getBitmap(), sticker.getRate());
    }
}
