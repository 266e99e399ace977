/*
 * Handles the notification summary response started by SystemNoticePresenter.fetchSummary and
 * reports the outcome through the presenter's listener.
 */
package com.calravo.purchase.social.notification.presenter;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.social.bean.NotifySummaryResponse;

class SummaryResponseCallback extends HttpCallback<NotifySummaryResponse> {

    final SystemNoticePresenter presenter;

    SummaryResponseCallback(SystemNoticePresenter instance) {
        presenter = instance;
    }

    @Override
    public void onResponse(NotifySummaryResponse response) {
        handleResponse(response);
    }

    public void handleResponse(NotifySummaryResponse response) {
        // A null response is reported as no data, a failed request goes to onServerError with its
        // status and info, and a success updates the summary.
        if (null != response) {
            if (response.isRequestSuccess()) {
                // Runs before onSummaryLoaded, so the view reads the new counts when it is
                // notified.
                presenter.updateSummary(response.getData());
                ((SystemNoticePresenter.SystemNoticeView) presenter.getListener()).onSummaryLoaded();
            } else {
                presenter.getListener().onServerError(response.getStatus(), response.getInfo(), false);
            }
        } else {
            presenter.getListener().onNoData(null);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Network failures are passed on with isFirstPage set to false.
        presenter.getListener().onNetworkError(error, false);
    }
}
