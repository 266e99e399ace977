/*
 * Volley error callback for the verification-image request. On any failure it puts the load-failed
 * drawable into the login screen's verify image, so the previous picture does not stay in place.
 */
package com.calravo.purchase.account.activity;

import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calravo.purchase.R;

/**
 * 验证码图片加载失败监听
 * 
 */
class VerifyImageErrorListener implements Response.ErrorListener {
    final LoginActivity activity;

    VerifyImageErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ((ImageView) activity.mViewFinder.findView(R.id.image_verify_image))
                .setImageResource(R.drawable.verify_code_load_failed);
    }
}
