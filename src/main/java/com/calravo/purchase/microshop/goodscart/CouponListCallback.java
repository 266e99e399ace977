/*
 * Passes the coupon list from a coupon request to the presenter. It does so only when the response
 * and its data are non-null and the list is not empty; otherwise nothing is reported.
 */
package com.calravo.purchase.microshop.goodscart;

import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.model.CouponResponse;
import com.calravo.purchase.app.util.AppUtils;

class CouponListCallback extends HttpCallback {

    final GoodsCartModel owner;

    CouponListCallback(GoodsCartModel owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object model) {
        handleCouponResponse((CouponResponse) model);
    }

    public void handleCouponResponse(CouponResponse model) {
        if (model != null) {
            if (model.getData() != null
                    && !AppUtils.isListEmpty(model.getData().getCoupon_list())) {
                owner.presenter.onCouponListLoaded(model.getData().getCoupon_list());
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Network failures are only logged, so the presenter receives no callback at all in this
        // case.
        Logger.e("sz[GoodsCartModel]", "[requestChuchuCouponList Failed!] NetWorkError-->" + error);
    }
}
