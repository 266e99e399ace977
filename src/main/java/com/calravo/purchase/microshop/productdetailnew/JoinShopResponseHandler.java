/*
 * Turns the raw string reply to the add-product-to-user-shop request into a view message. Status 0
 * shows the success toast and 60 shows the server's "info" text. Any other status goes to
 * onJoinStatusError. A reply that parses to nothing, or a network error, shows the join failure
 * toast.
 */
package com.calravo.purchase.microshop.productdetailnew;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.HttpCallback;

/**
 * 加入chuchushop
 *
 */
class JoinShopResponseHandler extends HttpCallback {
    final ProductDetailModel model;

    JoinShopResponseHandler(ProductDetailModel productDetailModel) {
        this.model = productDetailModel;
    }

    @Override
    public void onResponse(Object response) {
        handleJoinResponse((String) response);
    }

    @Override
    public void onErrorResponse(VolleyError netWorkError) {
        model.view.showToast(R.string.join_chuchu_shop_failed);
    }

    public void handleJoinResponse(String result) {

        // The cast assumes the reply is a JSON object; the null check covers a reply that parses
        // to nothing.
        JSONObject responseObj = (JSONObject) JSON.parse(result);
        if (responseObj == null) {
            model.view.showToast(R.string.join_chuchu_shop_failed);
        } else {
            // 返回码
            int status = responseObj.getIntValue("status");
            if (status == 0) {
                // 加入成功
                model.view.showToast(R.string.join_chuchu_shop_success);
            } else if (status == 60) {
                model.view.showMessage(responseObj.getString("info"));
            } else {
                model.view.onJoinStatusError(status);
            }
        }
    }
}
