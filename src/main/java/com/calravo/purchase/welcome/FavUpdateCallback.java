/*
 * Volley callback for the check_colls_has_newp request. It saves the server's last update time and
 * raises the "isShowPop" flag when that time differs from the saved one. It then notifies the
 * optional CouponCallback. An error response is ignored.
 */
package com.calravo.purchase.welcome;

import android.content.Context;

import com.android.volley.VolleyError;
import com.calravo.core.utils.preference.SharedPreferencesUtils;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.model.ShopFavUpdateResponse;

final class FavUpdateCallback extends HttpCallback {
    final Context context;
    final CouponHelper.CouponCallback callback;

    FavUpdateCallback(Context context, CouponHelper.CouponCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((ShopFavUpdateResponse) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    public void handleResponse(ShopFavUpdateResponse updateResp) {
        // A missing body or missing data returns early, which leaves both preferences and the flag
        // untouched.
        if (updateResp == null || updateResp.getData() == null) {
            return;
        }

        int lastupdateTime = updateResp.getData().getLast_update_time();
        // The old value must be read before the put below overwrites it; read afterwards, it would
        // always match and the flag would never be raised.
        int lastUpdateTimesp = SharedPreferencesUtils.getInt(context, "lastUpdateTime", 0);
        // The server time is saved every time, even when it equals the stored value.
        SharedPreferencesUtils.putInt(context, "lastUpdateTime", lastupdateTime);
        // Raises the badge when the server time changes: stored 0, server 1700 gives true. A
        // repeat 1700 leaves it as it is; PersonalFragment clears it when the tab is seen.
        if (lastupdateTime != lastUpdateTimesp) {
            SharedPreferencesUtils.putBoolean(context, "isShowPop", true);
        }

        // Called only after a handled response, and AppInitializer passes null here.
        if (callback != null) {
            callback.onDone();
        }
    }
}
