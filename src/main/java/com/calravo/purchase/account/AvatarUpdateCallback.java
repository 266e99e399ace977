/*
 * Handles the server's reply to an avatar change for UserInfoActivity. On status 0 it shows and
 * stores the submitted URL, opens the points dialog when the reply carries points data, and hides
 * the upload tip. A non-zero status, a null reply or a network error logs and shows a failure
 * toast. The URL comes from the constructor, not from the reply.
 */
package com.calravo.purchase.account;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.account.bean.UpdateAvatarResponse;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.microshop.result.ToastResultHandler;

class AvatarUpdateCallback extends HttpCallback{

    final UserInfoActivity activity;
    /**
     * The URL sent with the request. If it is null or empty, display and saving are skipped, but
     * the points check and hiding the tip still run.
     */
    final String avatarUrl;

    AvatarUpdateCallback(UserInfoActivity activity, String avatarUrl){
        this.activity = activity;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void onResponse(Object resp) {
        // Unchecked cast: a reply of any other type throws ClassCastException here.
        handleAvatarResponse((UpdateAvatarResponse) resp);
    }

    public void handleAvatarResponse(UpdateAvatarResponse resp) {
        if (resp != null) {
            if (0 == resp.getStatus()) {

                if (!TextUtils.isEmpty(avatarUrl)){

                    // 设置头像
                    ImageLoader.getInstance().displayImage(activity.avatarView, avatarUrl, R.drawable.loading_progress, 0, 8, 1.0F);

                    // 保存图像url
                    AccountManager.setHeadImageUrl(activity.getApplicationContext(), avatarUrl);
                }
                // getData() is read without a null check, so a status-0 reply must carry data.
                if(resp.getData().getPoints_data() != null){
                    activity.showPointsDialog(activity, resp);
                }

                //头像修改后，清空上传图片提示
                activity.uploadTipsView.setVisibility(View.GONE);

            } else {
                Logger.error("status is not zero");
                // The handler instance is not kept; it gets the server status and a fallback
                // message.
                new ToastResultHandler(activity, resp.getStatus(), false, true, "图像修改失败");
            }
        } else {
            Logger.error("response is null");
            ToastUtils.showShort(activity, "图像修改失败，请重试");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error("response error:" + error.getMessage());
        ToastUtils.showShort(activity, "图像修改失败，请重试");
    }
}
