/*
 * Stores the user's openId after BindPresenter asks for it before a bind. A null reply or a
 * non-zero status shows the network hint instead.
 */
package com.calravo.purchase.account.presenter;

import com.android.volley.VolleyError;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.bind.OpenIdData;
import com.calravo.purchase.account.bind.OpenIdResponse;
import com.calravo.purchase.app.http.HttpCallback;

class OpenIdCallback extends HttpCallback {
    final BindPresenter presenter;

    OpenIdCallback(BindPresenter bindPresenter) {
        this.presenter = bindPresenter;
    }

    @Override
    public void onResponse(Object response) {
        OpenIdResponse openIdResponse = (OpenIdResponse) response;
        saveOpenId(openIdResponse);
    }

    public void saveOpenId(OpenIdResponse openIdResponse) {
        if (openIdResponse == null || openIdResponse.getStatus() != 0) {
            onErrorResponse(null);
            return;
        }

        final String verifyType = AccountManager.getVerifyType(presenter.getActivity2());

        // Walks the returned entries and stores the open_id of the first one whose login_type
        // equals the stored verify type in upper case; a type of "phone" matches only "PHONE".
        // With no match, nothing is stored and no hint appears.
        for (int i = 0; i < openIdResponse.getData().size(); i++) {
            // 存储用户的openId
            if (((OpenIdData) openIdResponse.getData().get(i)).getLogin_type().equals(verifyType.toUpperCase())) {
                AccountManager.setOpenId(presenter.getActivity2(), ((OpenIdData) openIdResponse.getData().get(i)).getOpen_id());
                break;
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        presenter.showErrorHintIfNeeded("获取用户信息失败，请检查网络并重试");
    }
}
