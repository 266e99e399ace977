/*
 * Handles the server reply to a change-password request sent by ChangePasswordPresenter. Every
 * path first dismisses the loading dialog. The reply is then parsed as JSON and branched on its
 * "status" field. Status 0 shows success, stores any returned token and user id, and finishes the
 * activity. Status 3 reports a wrong old password, and any other status goes to
 * ToastResultHandler. A network error, or a reply that parses to null, shows a retry toast.
 */
package com.calravo.purchase.account.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.microshop.result.ToastResultHandler;

class ChangePasswordCallback extends HttpCallback {


    final ChangePasswordPresenter presenter;

    ChangePasswordCallback(ChangePasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object response) {
        handleChangePasswordResponse((String) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        presenter.dismissLoadingDialog();
        ToastUtils.show(presenter.getActivity2(), "设置密码失败，请重试");
    }

    public void handleChangePasswordResponse(String response) {
        presenter.dismissLoadingDialog();
        // fastjson returns null for null or empty text, and the check below catches that case.
        JSONObject data = JSON.parseObject(response);
        if (data == null) {
            ToastUtils.show(presenter.getActivity2(), "设置密码失败，请重试");
            return;
        }
        int result = data.getIntValue("status");
        if (result == 0) {
            ToastUtils.show(presenter.getActivity2(), "修改成功");

            try {
                // A failure while parsing the nested data is only logged. The activity is still
                // finished after the try block.
                JSONObject jobj = JSON.parseObject(data.getString("data"));
                // With no nested data object this returns early, so the success toast shows but
                // the activity stays open and nothing is stored.
                if (jobj == null) {
                    return;
                }
                AccountManager.setAuthToken(CalravoApplication.getAppContext(), jobj.getString("token"));
                AppManager.getInstance().setSavedUserId(jobj.getString("userId"));

            } catch (Exception e) {
                Logger.logException("Exception:" + e.toString() + " Msg:" + e.getMessage());
            }

            presenter.getActivity2().finish();

        } else if (result == 3) {
            ToastUtils.show(presenter.getActivity2(), "原密码不正确");
        } else {
            // Every status other than 0 and 3 is passed to ToastResultHandler with "修改失败" as its
            // fallback text. The object is built only for what its constructor does.
            new ToastResultHandler(presenter.getActivity2(), result, false, true, "修改失败");
        }
    }
}
