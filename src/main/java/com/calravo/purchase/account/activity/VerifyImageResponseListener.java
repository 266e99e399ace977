/*
 * Volley success callback for the verification-image request. It hands the bitmap to
 * setVerifyBitmap, which shows it in the login screen's verify image or falls back to the
 * load-failed drawable.
 */
package com.calravo.purchase.account.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;
import com.calravo.purchase.R;

/**
 * 验证码图片成功监听
 * 
 */
class VerifyImageResponseListener implements Response.Listener<Bitmap> {
    final LoginActivity activity;

    VerifyImageResponseListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Bitmap response) {
        setVerifyBitmap(response);
    }

    public void setVerifyBitmap(Bitmap bitmap) {
        // A null bitmap shows the failure drawable rather than an empty image.
        if (bitmap == null) {
            ((ImageView) activity.mViewFinder.findView(R.id.image_verify_image))
                    .setImageResource(R.drawable.verify_code_load_failed);
        } else {
            // An exception while setting the bitmap is printed, and the failure drawable is shown
            // instead.
            try {
                ((ImageView) activity.mViewFinder.findView(R.id.image_verify_image)).setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                ((ImageView) activity.mViewFinder.findView(R.id.image_verify_image))
                        .setImageResource(R.drawable.verify_code_load_failed);
            }
        }
    }
}
