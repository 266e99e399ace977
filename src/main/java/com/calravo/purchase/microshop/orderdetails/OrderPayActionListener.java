/*
 * Handles the primary order action button by switching on the activity's order status. Status 1
 * pays: overseas orders go to the web pay URL and other orders to the pay method screen. Status 3
 * shows the confirm dialog, 4 opens the comment screen for result, and 5 opens logistics. Every
 * branch except paying needs a signed-in user; otherwise it falls back to the presenter's login
 * check without logging. Other statuses do nothing.
 */
package com.calravo.purchase.microshop.orderdetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.choosepaynew.PayMethodNewActivity;
import com.calravo.purchase.microshop.logistics.LogisticsActivity;
import com.calravo.purchase.microshop.ordercomment.OrderCommentActivity;
import com.calravo.purchase.microshop.orderlist.OrderActionManager;
import com.calravo.purchase.statistic.StatisticsHelper;

class OrderPayActionListener implements View.OnClickListener {

    final OrderDetailsActivity activity;

    OrderPayActionListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (activity.orderStatus) {
        // Paying is the only branch without a login check, so it runs and logs its event for
        // signed-out users too.
        case 1:
            if (activity.orderModel.isOversea()) {
                this.activity.openPayWebPage(activity.orderModel.getWap_pay_url());
            } else {
                Bundle extras = new Bundle();
                // The activity's pay list and request parameters are handed over as serializable
                // extras.
                extras.putSerializable("payList", activity.payList);
                extras.putSerializable("payParams", activity.reqPayParams);
                this.activity.getPresenter().openActivity(PayMethodNewActivity.class, false, extras);
            }
            // 统计：
            StatisticsHelper.UmengStat.trackEvent(activity, "pc_order_buy");
            break;
        case 3:
            // 确认收货
            if (AccountManager.isLoggedIn(activity.getApplicationContext())) {
                OrderActionManager.getInstance().showConfirmDialog(activity, activity.orderModel, activity);
                // 统计：
                StatisticsHelper.UmengStat.trackEvent(activity, "pc_order_confirm");
            } else {
                this.activity.getPresenter().checkLogin(true, false);
            }
            break;
        case 4:
            if (AccountManager.isLoggedIn(activity.getApplicationContext())) {
                // Started for result with request code 0 so the activity can react when commenting
                // ends. The whole order model goes across as a serializable extra.
                Intent intent = new Intent(activity.getApplicationContext(), OrderCommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("order", activity.orderModel);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 0);
                AppUtils.overrideTransitionAnim(activity, false);
                // 统计：
                StatisticsHelper.UmengStat.trackEvent(activity, "pc_order_say");
            } else {
                this.activity.getPresenter().checkLogin(true, false);
            }
            break;
        case 5:
            if (AccountManager.isLoggedIn(activity.getApplicationContext())) {
                Bundle extras = new Bundle();
                extras.putString("order_sn", activity.orderSn);
                extras.putString("verify_key", activity.verifyKey);
                this.activity.getPresenter().openActivity(LogisticsActivity.class, false, extras);
                // 统计：
                StatisticsHelper.UmengStat.trackEvent(activity, "pc_order_orderdetail_logistics");
            } else {
                this.activity.getPresenter().checkLogin(true, false);
            }
            break;
        default:
            break;
        }
    }
}
