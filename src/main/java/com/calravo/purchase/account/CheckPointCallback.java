/*
 * Shows the server's check result in the upload tip view. Status 0 with a non-empty description
 * makes uploadTipsView visible with that text. Statuses 1 and 2 pass the server's info message to
 * ToastResultHandler. Other statuses, null replies and network errors leave the view unchanged.
 */
package com.calravo.purchase.account;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.calravo.purchase.account.bean.CheckPointResponse;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.microshop.result.ToastResultHandler;

class CheckPointCallback extends HttpCallback {

    final UserInfoActivity activity;

    CheckPointCallback(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object resp) {
        handleCheckPointResponse((CheckPointResponse) resp);
    }

    public void handleCheckPointResponse(CheckPointResponse resp){
        if (resp != null) {
            switch (resp.getStatus()) {
                case 0:
                    // 显示判断结果：返回码是0
                    if (!TextUtils.isEmpty(resp.getData().getDesc())) {
                        // AvatarUpdateCallback hides this same view again after a successful
                        // avatar change.
                        activity.uploadTipsView.setVisibility(View.VISIBLE);
                        activity.uploadTipsView.setText(resp.getData().getDesc());
                    }
                    break;
                case 1:
                    new ToastResultHandler(activity, resp.getStatus(), false, true, resp.getInfo());
                    break;
                case 2:
                    new ToastResultHandler(activity, resp.getStatus(), false, true, resp.getInfo());
                    break;
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
