/*
 * Opens shipping tracking for a signed-in user. If the order has no shipping text of its own but
 * does have a carrier URL, a web view loads that URL. Otherwise the native logistics screen opens
 * with the order number and verify key. An event is logged on both paths; signed-out users get the
 * presenter's login check.
 */
package com.calravo.purchase.microshop.orderdetails;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.microshop.logistics.LogisticsActivity;
import com.calravo.purchase.statistic.StatisticsHelper;
import com.calravo.purchase.webview.MyWebViewActivity;

class ShippingClickListener implements View.OnClickListener {

    final OrderDetailsActivity activity;

    ShippingClickListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AccountManager.isLoggedIn(activity.getApplicationContext())) {
            // 如果物流信息等于空，并且物流url不是空的话，跳到webview去看
            if (TextUtils.isEmpty(activity.orderModel.getShipping_context())
                    && !TextUtils.isEmpty(activity.orderModel.getShip_com_url())) {
                String ship_name = activity.orderModel.getShipping_company_value();
                String wuliu_url = activity.orderModel.getShip_com_url();
                // The title is the carrier name followed by a fixed suffix. A null company value
                // would be concatenated as the text "null".
                String wuliuTitle = ship_name + "物流查询";
                MyWebViewActivity.start(activity, wuliuTitle, wuliu_url);
            } else {
                Bundle extras = new Bundle();
                extras.putString("order_sn", activity.orderSn);
                extras.putString("verify_key", activity.verifyKey);
                this.activity.getPresenter().openActivity(LogisticsActivity.class, false, extras);
            }
            // 统计：
            StatisticsHelper.UmengStat.trackEvent(activity, "pc_order_orderdetail_logistics");
        } else {
            this.activity.getPresenter().checkLogin(true, false);
        }
    }
}
