/*
 * Volley success callback for a banner image. A non-null bitmap goes to showDialog with the
 * dialog's own context, a null bitmap is ignored, and exceptions are printed so a failure to show
 * never reaches Volley.
 */
package com.calravo.purchase.ad;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.calravo.purchase.app.model.Banner;

/**
 * 功能：获取到Banner图片的Bitmap对象
 */
class BannerBitmapListener implements Response.Listener<Bitmap> {
    final Banner banner;
    final BannerDialog dialogHelper;

    BannerBitmapListener(BannerDialog dialogHelper, Banner banner) {
        this.dialogHelper = dialogHelper;
        this.banner = banner;
    }

    @Override
    public void onResponse(Bitmap bm) {
        handleBitmap(bm);
    }

    public void handleBitmap(Bitmap bm) {
        if(bm != null) {
            try {
                dialogHelper.showDialog(this.dialogHelper.context, bm, banner);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
