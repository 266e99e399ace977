/*
 * Handles the server reply to the profile-edit request that AvatarUploader.updateAvatar sends. On
 * status 0 with a non-empty URL, it shows the new image in the owner's image view and saves the
 * URL through AccountManager. A non-zero status goes to ToastResultHandler, and a null reply or a
 * network error shows a retry toast.
 */
package com.calravo.purchase.personal;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.bean.UpdateAvatarResponse;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.microshop.result.ToastResultHandler;

class AvatarUpdateCallback extends HttpCallback {
    final AvatarUploader owner;
    /**
     * The URL that was sent in the request, kept so it can be applied locally once the server
     * accepts it.
     */
    final String avatarUrl;

    AvatarUpdateCallback(AvatarUploader owner, String avatarUrl) {
        super();
        this.owner = owner;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void onResponse(Object result) {
        // The cast relies on the request having been made with UpdateAvatarResponse.class, as
        // updateAvatar does.
        UpdateAvatarResponse response = (UpdateAvatarResponse) result;
        handleResponse(response);
    }

    public void handleResponse(UpdateAvatarResponse response) {
        if (null != response) {
            if (response.getStatus() == 0) {
                // With an empty URL a successful reply changes nothing locally and shows no
                // message.
                if (!TextUtils.isEmpty(avatarUrl)) {
                    ImageLoader.getInstance().displayImage(owner.imageView, avatarUrl, R.drawable.mask_social_avatar);
                    AccountManager.setHeadImageUrl(owner.activity.getApplicationContext(), avatarUrl);
                }
            } else {
                Logger.error("status is not zero");
                // The instance is not kept: ToastResultHandler gets the status code and a fallback
                // message at construction.
                new ToastResultHandler(owner.activity, response.getStatus(), false, true, "图像修改失败");
            }
        } else {
            Logger.error("response is null");
            ToastUtils.showShort(owner.activity, "图像修改失败，请重试");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error("response error:" + error.getMessage());
        ToastUtils.showShort(owner.activity, "图像修改失败，请重试");
    }
}
