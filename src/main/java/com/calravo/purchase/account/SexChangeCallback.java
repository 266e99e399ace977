/*
 * Handles the reply to a gender change made in UserChoiceSexActivity. Both paths first close the
 * progress dialog if the activity is not finishing. Status 0 saves the returned gender string,
 * parses it into activity.selectedSex, shows a success toast and finishes with RESULT_OK. Other
 * statuses go to ToastResultHandler with the server's info. A network error shows a
 * string-resource message and leaves the screen open.
 */
package com.calravo.purchase.account;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.account.bean.UserInfo;
import com.calravo.purchase.account.bind.BindResponse;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.microshop.result.ToastResultHandler;

class SexChangeCallback extends HttpCallback {

    final UserChoiceSexActivity activity;

    SexChangeCallback(UserChoiceSexActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object resp) {
        handleSexResponse((BindResponse) resp);
    }

    public void handleSexResponse(BindResponse resp){
        // 保证在界面没销毁前才能消失
        if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
            activity.progressDialog = null;
        }

        // The reply is dereferenced directly, so it must not be null.
        int status = resp.getStatus();
        String info = resp.getInfo();
        switch (status) {
            case 0:
                // 成功
                //保存用户信息到本地
                UserInfo userInfo = resp.getData().getUser_info();
                AccountManager.setGender(activity.getApplicationContext(), userInfo.getGender());
                // The gender must be a decimal integer string; for example, "1" gives 1. A
                // non-numeric value throws NumberFormatException after the gender was already
                // saved, so the activity stays open.
                activity.selectedSex = Integer.parseInt(userInfo.getGender());

                ToastUtils.showShort(activity, "修改成功");

                // An empty intent: the caller gets only RESULT_OK.
                Intent data = new Intent();
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
                break;

            default:
                //服务器端返回的错误
                new ToastResultHandler(activity, status, false, true, info);
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // 保证在界面没销毁前才能消失
        if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
            activity.progressDialog = null;
        }

        ToastUtils.showShort(activity, activity.getString(R.string.change_sex_error));
    }
}
