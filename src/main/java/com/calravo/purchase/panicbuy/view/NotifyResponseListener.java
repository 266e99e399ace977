/*
 * Receives the answer to a reminder add or remove request sent by NotifyView and only logs success
 * or failure, leaving the view as the click already set it.
 */
package com.calravo.purchase.panicbuy.view;

import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.model.PanicBuyResponse;

class NotifyResponseListener extends HttpCallback {
    final NotifyView notifyView;

    NotifyResponseListener(NotifyView notifyview) {
        notifyView = notifyview;
    }

    /**
     * A response that is not a PanicBuyResponse throws ClassCastException here.
     */
    @Override
    public void onResponse(final Object response) {
        handleResponse((PanicBuyResponse) response);
    }

    public void handleResponse(PanicBuyResponse response) {
        Logger.log("onResponse");
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.log("onErrorResponse");
    }
}
