/*
 * Receives a loaded like icon from Volley and installs it as the item view's placeholder drawable.
 */
package com.calravo.purchase.social.feed.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.android.volley.Response;

class LikeIconLoadListener implements Response.Listener {
    final LikeButtonItemView view;
    LikeIconLoadListener(LikeButtonItemView view) {
        this.view = view;
    }

    @Override
    public void onResponse(Object response) {
        // The response is cast to Bitmap, so this listener belongs on image requests only.
        applyIcon((Bitmap) response);
    }

    public void applyIcon(Bitmap bitmap) {
        // A null or recycled bitmap is skipped and leaves the old placeholder in place. An
        // exception while wrapping the bitmap is printed and swallowed.
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                view.placeholderDrawable = new BitmapDrawable(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
