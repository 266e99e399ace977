/*
 * HTTP callback for the IM credential request made by HXBaseActivity. It dismisses the activity's
 * loading dialog on every outcome. On status 0 with a non-empty name and password, it saves the
 * credentials and starts the chat login through loginEasemob. Status 18 opens the reauthorization
 * dialog, other statuses go to CodeResultHandler, and transport errors go to ErrorDispatcher.
 */
package com.calravo.purchase.hxcustomer;

import android.text.TextUtils;

import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.http.error.NetErrorToaster;
import com.calravo.purchase.hxcustomer.domain.HXIMUserInfo;
import com.calravo.purchase.hxcustomer.manager.HXIMManager;
import com.calravo.purchase.microshop.result.CodeResultHandler;

class UserInfoResponseListener extends HttpCallback {
    final HXBaseActivity activity;

    UserInfoResponseListener(HXBaseActivity hXBaseActivity) {
        this.activity = hXBaseActivity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast relies on the request having been made with HXIMUserInfo.class as the response
        // type.
        handleUserInfo((HXIMUserInfo) response);
    }

    public void handleUserInfo(HXIMUserInfo response) {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        if (response.getStatus() == 0) {
            HXIMUserInfo.HXUnamePwd data = response.getData();
            if (data != null) {
                if (TextUtils.isEmpty(data.getName()) || TextUtils.isEmpty(data.getPwd())) {
                    Logger.log("环信用户名或者密码为空");
                } else {
                    // Saving first lets later logins use the stored credentials without another
                    // request.
                    HXIMManager.getInstance().saveCredentials(data.getName(), data.getPwd());
                    this.activity.loginEasemob(data.getName(), data.getPwd());
                }
            } else {
                Logger.log("获取环信用户名密码失败:获取data为空");
            }
            // Resets authMode after any status-0 reply, even one whose data or credentials were
            // empty.
            this.activity.authMode = 0;
        } else {
            if (response.getStatus() == 18) {
                this.activity.showAuthFailedDialog(response.getInfo());
            } else {
                // Every status other than 0 and 18 goes to CodeResultHandler together with the
                // activity.
                new CodeResultHandler(this.activity, response.getStatus(), true, false);
            }
            Logger.log("获取环信用户名密码失败: errorCode->" + response.getStatus() + ", msg:" + response.getInfo());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        ErrorDispatcher.dispatch(new NetErrorToaster(this.activity), error);
        Logger.log("获取环信用户名异常:" + error.getMessage());
    }
}
