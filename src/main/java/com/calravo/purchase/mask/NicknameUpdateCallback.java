/*
 * Handles the reply to the nickname update request that SocialProfileMaskDialog.submitNickname
 * sends. Both the response path and the error path first close and clear the owner's progress
 * dialog. On status 0 it stores the returned nickname and gender in AccountManager, hides the
 * keyboard, shows a toast, posts UPDATE_USER_INFO and dismisses the owner. Other statuses go to
 * ToastResultHandler with the server's info text.
 */
package com.calravo.purchase.mask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.PersonalEvent;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.microshop.result.ToastResultHandler;

import de.greenrobot.event.EventBus;

/**
 * 昵称修改结果处理回调
 * 
 */
class NicknameUpdateCallback extends HttpCallback {

    final SocialProfileMaskDialog owner;

    NicknameUpdateCallback(SocialProfileMaskDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object object) {
        // The request asks for String.class, so the response arrives as a String.
        String response = (String) object;
        handleResponse(response);
    }

    public void handleResponse(String response) {
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.cancel();
            // Nulling the field means the dialog is cancelled only once, whichever path runs.
            owner.progressDialog = null;
        }

        try {
            JSONObject jsonObj = JSON.parseObject(response);
            int status = jsonObj.getIntValue("status");
            String info = jsonObj.getString("info");
            if (status == 0) {
                // data and user_info are each parsed again from their string form: data holds
                // token and user_info, and user_info holds nick_name and gender.
                jsonObj = JSON.parseObject(jsonObj.getString("data"));
                String token = jsonObj.getString("token");
                jsonObj = JSON.parseObject(jsonObj.getString("user_info"));
                String nickname = jsonObj.getString("nick_name");
                String gender = jsonObj.getString("gender");
                // 存储用户昵称，性别到AccountManager
                AccountManager.setNickName(owner.activity, nickname);
                AccountManager.setGender(owner.activity, gender);

                // 隐藏编辑昵称
                owner.nicknameEdit.clearFocus();
                ActivityUtils.hideSoftInput(owner.activity, owner.nicknameEdit);

                ToastUtils.showShort(owner.activity, "修改成功");
                EventBus.getDefault().post(PersonalEvent.UPDATE_USER_INFO);
                owner.dismiss();
            } else {
                new ToastResultHandler(owner.activity, status, false, true, info);
            }
        } catch (Exception e) {
            ToastUtils.showShort(owner.activity, "修改失败");
        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.cancel();
            owner.progressDialog = null;
        }
        ToastUtils.showShort(owner.activity, "昵称修改失败，请重试");
    }

}
