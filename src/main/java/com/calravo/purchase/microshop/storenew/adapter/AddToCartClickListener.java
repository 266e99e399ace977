/*
 * Handles taps on the add-to-cart control of one MsProduct card in MsProductAdapter. It reads
 * productId and static_id from the product's JSON query string and hands them to the adapter's
 * FullCutPresenter through loadProductDetail, then records a Umeng event. When the adapter has no
 * presenter set, a tap does nothing.
 */
package com.calravo.purchase.microshop.storenew.adapter;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.purchase.microshop.bean.response.MsProduct;
import com.calravo.purchase.statistic.tracking.UmengStat;

class AddToCartClickListener implements View.OnClickListener {

    final MsProductAdapter outer;

    final MsProduct product;

    AddToCartClickListener(MsProductAdapter outer, MsProduct product) {
        this.outer = outer;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        if (outer.listener != null) {
            String query = product.getQuery();
            String productId = "";
            // These are the starting values. If parsing or reading the query throws, the exception
            // is caught and the call still goes ahead with whatever was set by then, at first an
            // empty id and 8.
            int staticId = 8;
            try {
                JSONObject jsonObject = JSON.parseObject(query);
                productId = jsonObject.getString("productId");
                staticId = jsonObject.getIntValue("static_id");
            } catch (Exception e) {
                e.printStackTrace();
            }
            outer.listener.loadProductDetail(productId, staticId);
            UmengStat.trackEvent(outer.context, "pc_manjiancompain_addcart");
        }
    }
}
