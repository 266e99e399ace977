/*
 * Handles the refund button of a product row in an order. A tap does nothing when the product has
 * no refund URL. When the user is logged in, it opens that URL in MyWebViewActivity for result
 * with request code 11 and logs a statistics event; otherwise it shows a login dialog answered by
 * LoginCallback.
 */
package com.calravo.purchase.microshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.AccountNavigator;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.webview.MyWebViewActivity;
import com.calravo.purchase.webview.component.WebViewParams;

class RefundClickListener implements View.OnClickListener {

    final ProductListAdapter adapter;
    final ProductModel product;

    RefundClickListener(ProductListAdapter adapter, ProductModel product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View arg0) {
        // A null or empty refund URL makes the tap do nothing.
        if (!TextUtils.isEmpty(product.getRefund_url())) {
            if (AccountManager.isLoggedIn((Context) adapter.activity)) {
                Intent i = new Intent(adapter.activity, MyWebViewActivity.class);
                WebViewParams params = new WebViewParams();
                params.setTitle("示例商城退款");
                params.setUrl(product.getRefund_url());
                // The web view settings travel under the extra key "params".
                i.putExtra("params", params);
                adapter.activity.startActivityForResult(i, 11);
                UmengStat.trackEvent(adapter.activity, "pc_order_refund");
            } else {
                AccountNavigator.showLoginDialog(adapter.activity, new LoginCallback(RefundClickListener.this));
            }
        }
    }
}
