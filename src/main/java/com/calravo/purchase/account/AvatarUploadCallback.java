/*
 * Takes the reply to an avatar image upload. On status 0 with a non-empty image URL, it passes
 * that URL to UserInfoActivity.updateAvatar. A non-zero status goes to ToastResultHandler.
 */
package com.calravo.purchase.account;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.microshop.ordercomment.UploadResponse;
import com.calravo.purchase.microshop.result.ToastResultHandler;

class AvatarUploadCallback extends HttpCallback{

    final UserInfoActivity activity;

    AvatarUploadCallback(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object resp) {
        handleUploadResponse((UploadResponse) resp);
    }

    public void handleUploadResponse(UploadResponse resp){
        // The reply is dereferenced directly, so it must not be null.
        int resultCode = resp.getStatus();
        if (0 == resultCode) {
            if (!TextUtils.isEmpty(resp.getData().getImg_url())){
                activity.updateAvatar(resp.getData().getImg_url());

            }
        }else {
            new ToastResultHandler(activity, resp.getStatus(), false, true, "图像修改失败");
        }
    }

    /**
     * Network errors produce no toast or log.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
