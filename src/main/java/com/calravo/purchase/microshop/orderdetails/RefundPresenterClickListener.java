/*
 * Opens the refund page for the whole order, taking the URL from the order model rather than from
 * a single product. For a signed-in user it builds web view parameters with a fixed title and
 * starts the web view for result with code 11 through the presenter, then logs an event.
 * Signed-out users get the presenter's login check instead.
 */
package com.calravo.purchase.microshop.orderdetails;

import android.os.Bundle;
import android.view.View;

import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.statistic.StatisticsHelper;
import com.calravo.purchase.webview.MyWebViewActivity;
import com.calravo.purchase.webview.component.WebViewParams;

class RefundPresenterClickListener implements View.OnClickListener {

    final OrderDetailsActivity activity;

    RefundPresenterClickListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AccountManager.isLoggedIn(activity.getApplicationContext())) {
            Bundle extras = new Bundle();
            WebViewParams webViewParams = new WebViewParams();
            webViewParams.setTitle("示例商店退款");
            webViewParams.setUrl(activity.orderModel.getRefund_url());
            extras.putSerializable("params", webViewParams);
            this.activity.getPresenter().openActivityForResult(MyWebViewActivity.class, extras, 11);
            // 统计：
            StatisticsHelper.UmengStat.trackEvent(activity.getApplicationContext(), "pc_order_refund");
        } else {
            this.activity.getPresenter().checkLogin(true, false);
        }
    }
}
