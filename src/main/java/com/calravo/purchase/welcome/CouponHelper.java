/*
 * Static helpers that send three kinds of request to the same base URL through RequestManager.
 * Each request has its own callback class in this package, and that class stores the result.
 * Callers can pass a CouponCallback to learn when a successful response has been handled.
 */
package com.calravo.purchase.welcome;

import android.content.Context;

import com.calravo.core.utils.preference.SharedPreferencesUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.model.CouponRemainResponse;
import com.calravo.purchase.app.model.ShopFavUpdateResponse;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.microshop.api.MicroShopApi;

public class CouponHelper {

    public static int couponRemainCount = 0;

    /**
     * onDone fires only after a non-null response with data has been processed, never on an error
     * response.
     */
    public interface CouponCallback {
        void onDone();
    }

    /**
     * Sends the type "2" coupon_remain request. CouponRemainCallback saves the expiring coupon id
     * from the reply.
     */
    public static void fetchCouponRemain(CouponCallback callback) {
        final Context context = CalravoApplication.getAppContext();
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, MicroShopApi.buildTypeRequest("coupon_remain", "2"), CouponRemainResponse.class, new CouponRemainCallback(context, callback));
    }

    /**
     * Sends the type "1" coupon_remain request only when isRemainExpired is true.
     * RemainFlagCallback stores the "remain" flag from the reply.
     */
    public static void fetchCouponRemainIfDue() {
        final Context context = CalravoApplication.getAppContext();
        if (isRemainExpired(context)) {
            RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, MicroShopApi.buildTypeRequest("coupon_remain", "1"), CouponRemainResponse.class, new RemainFlagCallback(context));
        }
    }

    /**
     * The threshold is 36288000 ms, which is 10.08 hours. A missing "couponRemainTime" key reads
     * as 0, so the difference from the epoch passes that threshold and the check returns true.
     */
    private static boolean isRemainExpired(Context context) {
        long now = System.currentTimeMillis();
        long lastTime = SharedPreferencesUtils.getLong(context, "couponRemainTime", 0l);
        return System.currentTimeMillis() - lastTime >= 36288000L;
    }

    /**
     * Sends the stored shop favorites as a list request. FavUpdateCallback compares the server's
     * update time with the saved one.
     */
    public static void checkFavUpdate(CouponCallback callback) {
        final Context context = CalravoApplication.getAppContext();
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, MicroShopApi.buildListRequest("check_colls_has_newp", StorageDbManager.getInstance(CalravoApplication.getAppContext()).getShopFavorites()), ShopFavUpdateResponse.class, new FavUpdateCallback(context, callback));
    }
}
