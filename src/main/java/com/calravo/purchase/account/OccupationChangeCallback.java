/*
 * Handles the reply to an occupation change made in UserChangeOccupationActivity. Both the reply
 * path and the error path first close the progress dialog if the activity is not finishing. A
 * non-zero status goes to ToastResultHandler with the server's message. Status 0 saves the
 * returned occupation locally, shows a success toast and finishes with RESULT_OK. A network error
 * shows a string-resource message and leaves the screen open.
 */
package com.calravo.purchase.account;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.account.bind.BindResponse;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.microshop.result.ToastResultHandler;

class OccupationChangeCallback extends HttpCallback {

    final UserChangeOccupationActivity activity;

    OccupationChangeCallback(UserChangeOccupationActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object resp) {
        handleOccupationResponse((BindResponse) resp);
    }

    public void handleOccupationResponse(BindResponse resp){
        // 保证在界面没销毁前才能消失
        if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
            activity.progressDialog = null;
        }

        // The reply is dereferenced directly, so it must not be null.
        int resultCode = resp.getStatus();
        if (resultCode != 0) {
            new ToastResultHandler(activity, resultCode, false, true, resp.getInfo());
        } else {
            // 成功
            //保存用户信息到本地
            String occupation = resp.getData().getUser_info().getOccupation();
            AccountManager.setUserOccupation(activity.getApplicationContext(), occupation);

            ToastUtils.showShort(activity, "修改成功");

            // An empty intent: callers get only RESULT_OK as the signal.
            Intent data = new Intent();
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // 保证在界面没销毁前才能消失
        if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
            activity.progressDialog = null;
        }

        ToastUtils.showShort(activity, activity.getString(R.string.choice_occupation_error));
    }
}
