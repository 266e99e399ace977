/*
 * Bridges one HTTP request back to its FrontModel. A response is cast and handled; an error is
 * reported only while the listener's view is active. Either way loading is cleared afterwards, so
 * the next requestList can send.
 */
package com.calravo.purchase.frontpage;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.model.BaseResponse2;

/**
 * HTTP callback
 */
class FrontModelCallback extends HttpCallback {
    final FrontModel model;

    FrontModelCallback(FrontModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Object response) {
        handleSuccess((BaseResponse2) response);
    }

    public void handleSuccess(BaseResponse2 response) {
        model.handleResponse(response);
        // Cleared only after handling, so any requestList started from inside handleResponse's
        // callbacks is refused.
        model.loading = false;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The model's hasData flag tells the listener whether data is already shown.
        if (model.getListener().isViewActive()) {
            model.getListener().onFailure(error, model.hasData);
        }
        model.loading = false;
    }
}
