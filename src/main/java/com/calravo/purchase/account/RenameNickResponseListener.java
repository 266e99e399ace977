/*
 * Handles the rename-nickname response for RenameNickActivity, reading and writing that activity's
 * progressDialog, saving, context and nickEditText fields directly. The success and error paths
 * both close the dialog and clear saving first. The response string is parsed with fastjson.
 * Status 0 stores nick_name and gender from data.user_info through AccountManager, hides the
 * keyboard, returns the edited nickname as RESULT_OK and finishes. Any other status goes to
 * ToastResultHandler.
 */
package com.calravo.purchase.account;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.microshop.result.ToastResultHandler;

class RenameNickResponseListener extends HttpCallback {

    final RenameNickActivity activity;

    RenameNickResponseListener(RenameNickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleRenameResponse((String) response);
    }

    public void handleRenameResponse(String responseStr) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
            // Set to null after cancelling, so the shared check here and in onErrorResponse finds
            // nothing left to close.
            activity.progressDialog = null;
        }
        // Cleared before parsing, so saving is reset even when the JSON handling below fails.
        activity.saving = false;

        try {
            JSONObject object = JSON.parseObject(responseStr);
            int status = object.getIntValue("status");
            String info = object.getString("info");
            if (status == 0) {// 修改成功
                JSONObject dataJsonObject = JSON.parseObject(object.getString("data"));
                dataJsonObject.getString("token");
                JSONObject userInfoJsonObject = JSON.parseObject(dataJsonObject.getString("user_info"));
                String nickName = userInfoJsonObject.getString("nick_name");
                String gender = userInfoJsonObject.getString("gender");
                AccountManager.setNickName(activity.context, nickName);
                AccountManager.setGender(activity.context, gender);

                activity.nickEditText.clearFocus();
                ActivityUtils.hideSoftInput(activity, activity.nickEditText);
                ToastUtils.showToast(activity, "修改成功");
                Intent data = new Intent();
                // The returned nickname is the text in the edit field, not the nick_name the
                // server sent back.
                data.putExtra("nickName", activity.nickEditText.getText().toString());
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            } else {// 修改失败
                new ToastResultHandler(activity, status, false, true, info);
            }
        } catch (Exception e) {
            // Any exception from parsing or the success steps, such as a missing data or user_info
            // object, ends here; the dialog and saving were already reset above.
            ToastUtils.showToast(activity, "修改失败");
        }
    }

    @Override
    public void onErrorResponse(VolleyError netWorkError) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
            activity.progressDialog = null;
        }
        activity.saving = false;

        ToastUtils.showToast(activity, "昵称修改失败，请重试");
    }
}
