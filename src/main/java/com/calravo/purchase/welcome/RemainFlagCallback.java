/*
 * Volley callback for the type "1" coupon_remain request. It stores the response's isRemain value
 * under the "remain" preference. An error response is ignored and the previous value stays.
 */
package com.calravo.purchase.welcome;

import android.content.Context;

import com.android.volley.VolleyError;
import com.calravo.core.utils.preference.SharedPreferencesUtils;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.model.CouponRemainResponse;

final class RemainFlagCallback extends HttpCallback {
    final Context context;

    RemainFlagCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        saveRemainFlag((CouponRemainResponse) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    public void saveRemainFlag(CouponRemainResponse couponRemain) {
        // A missing body or missing data leaves the stored "remain" flag unchanged.
        if (couponRemain == null || couponRemain.getData() == null) {
            return;
        }
        SharedPreferencesUtils.putBoolean(context, "remain", couponRemain.getData().isRemain());
    }
}
