/*
 * Adapts the HTTP callback to the activity. A success casts the result to ConfirmSuccessReponse
 * and hands it to handleConfirmResponse, and a failure goes to the activity's onErrorResponse, so
 * both paths dismiss its loading dialog.
 */
package com.calravo.purchase.microshop.confirmsuccess;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.model.ConfirmSuccessReponse;

class ConfirmSuccessResponseListener extends HttpCallback {

    final ConfirmSuccessBaseActivity activity;

    ConfirmSuccessResponseListener(ConfirmSuccessBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        ConfirmSuccessReponse response = (ConfirmSuccessReponse) obj;
        handleResponse(response);
    }

    public void handleResponse(ConfirmSuccessReponse response) {
        activity.handleConfirmResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError networkError) {
        activity.onErrorResponse(networkError);
    }
}
