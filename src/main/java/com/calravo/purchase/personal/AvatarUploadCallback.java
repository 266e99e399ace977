/*
 * Handles the reply to the avatar image upload. On status 0 with a non-empty image URL, it passes
 * that URL to owner.updateAvatar, which starts the second request. Any other status goes to
 * ToastResultHandler with a fallback message.
 */
package com.calravo.purchase.personal;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.microshop.ordercomment.UploadResponse;
import com.calravo.purchase.microshop.result.ToastResultHandler;

class AvatarUploadCallback extends HttpCallback {
    final AvatarUploader owner;

    AvatarUploadCallback(AvatarUploader owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onResponse(Object result) {
        // The cast relies on the request having been made with UploadResponse.class, as
        // uploadImage does.
        UploadResponse response = (UploadResponse) result;
        handleResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    public void handleResponse(UploadResponse response) {
        if (response.getStatus() == 0) {
            if (!TextUtils.isEmpty(response.getData().getImg_url())) {
                owner.updateAvatar(response.getData().getImg_url());
            }
        } else {
            new ToastResultHandler(owner.activity, response.getStatus(), false, true, "图像修改失败");
        }
    }
}
