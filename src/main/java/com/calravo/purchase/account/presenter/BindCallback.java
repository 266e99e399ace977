/*
 * Handles the server reply to the bind request sent by BindPresenter.bindPhone, either completing
 * the bind and closing the screen or showing an error hint on it.
 */
package com.calravo.purchase.account.presenter;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.account.AccountToast;
import com.calravo.purchase.account.bind.BindResponse;
import com.calravo.purchase.account.view.AccountBaseView;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.thirdparty.ThirdParty;

import de.greenrobot.event.EventBus;

class BindCallback extends HttpCallback {

    final BindPresenter presenter;

    BindCallback(BindPresenter bindPresenter) {
        this.presenter = bindPresenter;
    }

    @Override
    public void onResponse(Object response) {
        BindResponse bindResponse = (BindResponse) response;
        handleBindResponse(bindResponse);
    }

    public void handleBindResponse(BindResponse bindResponse) {
        Logger.debug("login", bindResponse.toString());
        // Success needs status 0 plus non-null data and user_info. Anything else, including status
        // 0 without user_info, goes to the error branch.
        if (bindResponse.getStatus() == 0 && bindResponse.getData() != null && bindResponse.getData().getUser_info() != null) {

            AccountToast.show(presenter.getActivity2(), "绑定成功");
            bindResponse.getData().saveAccountInfo(presenter.getActivity2());

            // The three events are posted only after saveAccountInfo has run. The activity result
            // is then set to RESULT_OK before closeAndGo closes the screen.
            EventBus.getDefault().post(ThirdParty.BIND_PHONE_SUCCESS);
            EventBus.getDefault().post(ThirdParty.BIND_BY_PHONE);
            EventBus.getDefault().post(ThirdParty.NEED_BIND);

            presenter.getActivity2().setResult(Activity.RESULT_OK);
            presenter.closeAndGo(true);
        }
        else {
            // AccountBaseView derives a title from the status code and the server info. That title
            // becomes the hint, and an empty title shows nothing.
            final AccountBaseView baseView = new AccountBaseView(presenter.getActivity2(), bindResponse.getStatus(), false, true, bindResponse.getInfo());
            presenter.showErrorHintIfNeeded(baseView.getTitle());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug("login", error.toString() + error.getMessage());
        presenter.showErrorHintIfNeeded("绑定失败");
    }
}
