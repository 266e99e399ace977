/*
 * Volley callback for the type "2" coupon_remain request. It saves the expiring coupon id through
 * PersonalTimeStore and then notifies the optional CouponCallback. An error response is ignored
 * and the callback is not notified.
 */
package com.calravo.purchase.welcome;

import android.content.Context;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.model.CouponRemainResponse;
import com.calravo.purchase.microshop.coupon.PersonalTimeStore;

final class CouponRemainCallback extends HttpCallback {
    final Context context;
    final CouponHelper.CouponCallback callback;

    CouponRemainCallback(Context context, CouponHelper.CouponCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // The cast relies on the request having been made with CouponRemainResponse.class.
        handleResponse((CouponRemainResponse) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    public void handleResponse(CouponRemainResponse couponRemain) {
        // A missing body or missing data returns early, so no value is saved and onDone is
        // skipped.
        if (couponRemain == null || couponRemain.getData() == null) {
            return;
        }

        PersonalTimeStore.saveRemainPersonalTime(context, couponRemain.getData().getExpire_coupon_id());

        couponRemain.getData().getExpire_coupon_id();

        // AppInitializer passes null here, so the callback is optional.
        if (callback != null) {
            callback.onDone();
        }
    }
}
