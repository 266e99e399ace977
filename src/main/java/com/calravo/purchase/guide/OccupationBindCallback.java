/*
 * Handles the server reply to the occupation bind sent by GuidePresenter. Status 0 stores the
 * occupation string from the returned user info. Any other status passes the status code and
 * message to ToastResultHandler, and a network failure shows a fixed error string.
 */
package com.calravo.purchase.guide;

import com.android.volley.VolleyError;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.bind.BindResponse;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.microshop.result.ToastResultHandler;

class OccupationBindCallback extends HttpCallback {
    final GuidePresenter presenter;

    OccupationBindCallback(GuidePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object response) {
        // The cast matches the response class, BindResponse.class, that bindOccupation passes with
        // the request.
        handleBindResponse((BindResponse) response);
    }

    public void handleBindResponse(BindResponse response) {
        final int status = response.getStatus();

        // Runs after the presenter has already saved the chosen type locally, so on success the
        // server's value replaces it.
        if (status == 0) {
            String occupation = response.getData().getUser_info().getOccupation();
            AccountManager.setUserOccupation(presenter.getActivity(), occupation);
        } else {
            // 绑定失败
            new ToastResultHandler(presenter.getActivity(), status, false, true,
                    response.getInfo());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // 绑定失败
        ToastUtils.show(presenter.getActivity(),
                presenter.getActivity().getString(R.string.enter_app_choice_occupation_error));
    }

}
