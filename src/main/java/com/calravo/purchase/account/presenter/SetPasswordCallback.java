/*
 * Handles the reply to SetPasswordPresenter's reset-password request. The loading dialog is
 * dismissed first, and the reply is parsed as JSON and branched on "status". Any exception in that
 * handling is logged and sent down the same path as a network error.
 */
package com.calravo.purchase.account.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.account.model.AccountConfig;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.microshop.util.BanUtils;

class SetPasswordCallback extends HttpCallback {

    final SetPasswordPresenter presenter;

    SetPasswordCallback(SetPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object response) {
        handleSetPasswordResponse((String) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        presenter.dismissLoadingDialog();
        presenter.showErrorHintIfNeeded("设置密码失败，请重试");
    }

    public void handleSetPasswordResponse(String response) {

        presenter.dismissLoadingDialog();

        // A null parse result makes getIntValue throw, so it lands in the catch below. So does any
        // exception after a partial success, such as one from saveLoginResult.
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            int resultStatus = jsonObject.getIntValue("status");

            // 0 saves the returned data, posts login and finishes the page. 4 shows a
            // ban toast instead of a hint, and 6 means there is no account.
            if (resultStatus == 0) {
                String data = jsonObject.getString("data");
                presenter.setPasswordModel.saveLoginResult(presenter.getActivity2(), data);
                if (AccountConfig.getInstance().orderListFlag) {
                    presenter.openOrderList();
                }
                ToastUtils.show(presenter.getActivity2(), "设置新密码成功");
                presenter.postLoginEvent();
                presenter.getModel().finishPage();
            } else if (resultStatus == 4) {
                // 帐号被封
                BanUtils.showBanToast(presenter.getActivity2(), BanUtils.BanType.LOGIN);
            } else if (resultStatus == 6) {
                presenter.showErrorHintIfNeeded("帐号不存在,请先注册");
            } else {
                presenter.showErrorHintIfNeeded("设置新密码失败，请重试");
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
            // onErrorResponse does not read its argument, so passing null reuses the
            // dismiss-and-hint path. The dialog dismissal simply runs a second time.
            onErrorResponse(null);
        }
    }
}
