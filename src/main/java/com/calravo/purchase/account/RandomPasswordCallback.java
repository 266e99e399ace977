/*
 * Chooses a password screen from the random-password query. With status 0, result 1 shows the
 * set-password dialog, result 0 opens UpdatePsdActivity with request code 1 and a transition
 * animation, and any other result does nothing. Any non-zero status goes to ToastResultHandler
 * with the server's info. Null replies are ignored, and network errors show a long toast.
 */
package com.calravo.purchase.account;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.account.activity.UpdatePsdActivity;
import com.calravo.purchase.account.bind.RandomPasswordResponse;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.result.ToastResultHandler;

class RandomPasswordCallback extends HttpCallback {

    final UserInfoActivity activity;

    RandomPasswordCallback(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object resp) {
        handleRandomPasswordResponse((RandomPasswordResponse) resp);
    }

    public void handleRandomPasswordResponse(RandomPasswordResponse resp){
        if (resp != null) {
            switch (resp.getStatus()) {
                case 0:
                    // getData() must be non-null when status is 0; getResult is read up to twice.
                    if (resp.getData().getResult() == 1) {
                        // 1设置密码
                        activity.showSetPasswordDialog();
                    } else if (resp.getData().getResult() == 0) {
                        //进入修改密码界面
                        Intent intent = new Intent(activity.context, UpdatePsdActivity.class);
                        activity.startActivityForResult(intent, 1);
                        AppUtils.overrideTransitionAnim(activity, false); // 加上转场动画
                    }
                    break;
                default:
                    new ToastResultHandler(activity, resp.getStatus(), false, true, resp.getInfo());
                    break;
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showLong(activity, "获取数据失败，请检查网络");
    }
}
