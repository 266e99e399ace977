/*
 * Opens a product's refund page in the in-app web view when the product has a refund URL. A
 * signed-in user gets the page started for result with request code 11. A signed-out user gets a
 * login dialog handled by LoginResultCallback: login starts the login screen with code 10, and
 * skip closes the activity. With a null or empty refund URL, the click does nothing.
 */
package com.calravo.purchase.microshop.orderdetails;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.AccountNavigator;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.statistic.StatisticsHelper;
import com.calravo.purchase.webview.MyWebViewActivity;
import com.calravo.purchase.webview.component.WebViewParams;

class RefundClickListener implements View.OnClickListener {

    final OrderDetailsActivity activity;
    final ProductModel product;

    RefundClickListener(OrderDetailsActivity activity, ProductModel product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(product.getRefund_url())) {
            if (AccountManager.isLoggedIn((Context) activity)) {
                Intent intentApply = new Intent(activity, MyWebViewActivity.class);
                WebViewParams webViewParams = new WebViewParams();
                webViewParams.setTitle("示例商店退款");
                webViewParams.setUrl(product.getRefund_url());
                intentApply.putExtra("params", webViewParams);
                // Request code 11 is the same one RefundPresenterClickListener uses, so both
                // refund flows return to the activity under one code.
                activity.startActivityForResult(intentApply, 11);
                // 统计：
                StatisticsHelper.UmengStat.trackEvent(activity, "pc_order_refund");
            } else {
                AccountNavigator.showLoginDialog(activity, new LoginResultCallback(this));
            }
        }
    }
}
