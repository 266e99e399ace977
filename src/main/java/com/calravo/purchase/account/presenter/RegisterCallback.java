/*
 * Handles the reply to SetPasswordPresenter's register request. The loading dialog is dismissed
 * first, and the reply is then parsed as JSON. Status 0 passes the "data" string to
 * RegisterArgs.parseRegisterResult. If that succeeds, it optionally opens the order list, posts a
 * login event, records the registration, finishes the page and may open a web page. Status 2 means
 * the account exists, and parse errors, null replies and other statuses show a hint.
 */
package com.calravo.purchase.account.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.account.model.AccountConfig;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.statistic.talkingdata.TalkingDataStat;

class RegisterCallback extends HttpCallback {

    final SetPasswordPresenter presenter;

    RegisterCallback(SetPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object response) {
        handleRegisterResponse((String) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        presenter.dismissLoadingDialog();
        presenter.showErrorHintIfNeeded("设置密码失败，请重试");
    }

    public void handleRegisterResponse(String response) {

        presenter.dismissLoadingDialog();

        JSONObject jsonObject;

        // Unlike SetPasswordCallback, a parse exception is caught right here and given the same
        // hint as a null result.
        try {
            jsonObject = JSON.parseObject(response);
        } catch (Exception e) {
            Logger.logError(e.getMessage());
            presenter.showErrorHintIfNeeded("设置密码失败，请重试");
            return;
        }
        if (jsonObject == null) {
            presenter.showErrorHintIfNeeded("设置密码失败，请重试");
            return;
        }

        int status = jsonObject.getIntValue("status");

        if (status == 0) {
            String data = jsonObject.getString("data");
            // A false result from parseRegisterResult stops the flow before any login event is
            // posted or the page is finished.
            if (!presenter.setPasswordModel.parseRegisterResult(presenter.getActivity2(), data)) {
                presenter.showErrorHintIfNeeded("注册失败,空数据");
                return;
            }

            // The flag is set by PhoneBindPresenter.openRegister when registration starts from the
            // bind flow.
            if (AccountConfig.getInstance().orderListFlag) {
                presenter.openOrderList();
            }
            presenter.postLoginEvent();
            ToastUtils.show(presenter.getActivity2(), "注册成功");
            // The user id is read after parseRegisterResult, which is expected to have saved it.
            TalkingDataStat.onRegister(AppManager.getInstance().getSavedUserId());
            presenter.getModel().finishPage();

            // The web page opens after finishPage, using the same activity, only when webPageFlag
            // is set and RegisterArgs holds a non-empty URL.
            if (AccountConfig.getInstance().webPageFlag
                    && !TextUtils.isEmpty(presenter.setPasswordModel.getRegUserUrl())) {
                presenter.openWebPage(presenter.setPasswordModel.getRegUserUrl());
            }
        } else if (status == 2) {
            presenter.showErrorHintIfNeeded("帐户已存在");
        } else {
            presenter.showErrorHintIfNeeded("注册失败");
        }
    }
}
