/*
 * Handles the image verification-code request on the helper's behalf, reading the helper's
 * package-private view, activity and callback fields.
 */
package com.calravo.purchase.account.model;

import com.android.volley.VolleyError;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.util.ImageLoader;

class ImageVerifyResponseListener extends HttpCallback {


    final ImageVerifyHelper helper;

    ImageVerifyResponseListener(ImageVerifyHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResponse(Object response) {
        // The response must be an ImageVerifyReponse; any other type throws ClassCastException
        // here.
        handleResponse((ImageVerifyHelper.ImageVerifyReponse) response);
    }

    public void handleResponse(ImageVerifyHelper.ImageVerifyReponse reponse) {

        // onFinish runs before the outcome is known, so it fires on both success and failure.
        if (helper.callback != null) {
            helper.callback.onFinish();
        }

        // Status 0 is success. Any other status shows the server's info text as a toast and the
        // failure drawable.
        if (reponse.getStatus() == 0) {
            helper.showImage(reponse.getData().getVerify_code_img_url());
        } else {
            ToastUtils.showToast(helper.activity, reponse.getInfo());
            ImageLoader.getInstance().displayDrawable(helper.imageView, R.drawable.verify_code_load_failed);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A network error shows only the failure drawable, without a toast.
        ImageLoader.getInstance().displayDrawable(helper.imageView, R.drawable.verify_code_load_failed);
        if (helper.callback != null) {
            helper.callback.onFinish();
        }
    }

}
