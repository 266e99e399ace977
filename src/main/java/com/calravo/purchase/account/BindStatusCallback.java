/*
 * Sends the user on after a bind-status query. Status -1 opens the bind-account flow through
 * AccountNavigator with request code 100. Status 0 opens BindSettingsActivity with a transition
 * animation. Any other status, or a null reply, does nothing. A network failure shows a long
 * toast.
 */
package com.calravo.purchase.account;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.account.bind.BindSettingsActivity;
import com.calravo.purchase.account.bind.BindStatusResponse;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.util.AppUtils;

class BindStatusCallback extends HttpCallback {

    final UserInfoActivity activity;

    BindStatusCallback(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object resp) {
        handleBindStatusResponse((BindStatusResponse) resp);
    }

    public void handleBindStatusResponse(BindStatusResponse resp){
        Logger.debug("login","resp:"+resp);
        if (resp != null) {
            if (resp.getStatus() == -1) {
                AccountNavigator.startBindAccount(activity, 100);
            } else if (resp.getStatus() == 0) {
                // 进入绑定账号设置界面
                Intent intent = new Intent();
                // activity.context supplies the package for the explicit intent, and the activity
                // itself launches it.
                intent.setClass(activity.context, BindSettingsActivity.class);
                activity.startActivity(intent);
                // Called right after startActivity so the animation applies to this transition.
                AppUtils.overrideTransitionAnim(activity, false); // 加上转场动画
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showLong(activity, "获取绑定状态出错");
    }
}
