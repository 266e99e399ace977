/*
 * Handles the order status area button by switching on the order status. Status 1 opens the cancel
 * dialog, 3 opens logistics, and 4 and 5 open the delete dialog. Each action needs a signed-in
 * user and falls back to the presenter's login check otherwise. Other statuses do nothing.
 */
package com.calravo.purchase.microshop.orderdetails;

import android.os.Bundle;
import android.view.View;

import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.microshop.logistics.LogisticsActivity;
import com.calravo.purchase.microshop.orderlist.OrderActionManager;
import com.calravo.purchase.statistic.StatisticsHelper;

class OrderStatusClickListener implements View.OnClickListener {

    final OrderDetailsActivity activity;

    OrderStatusClickListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Status 4 deletes here, while it opens comments in OrderPayActionListener and logistics
        // in OrderActionClickListener.
        switch (activity.orderStatus) {
        case 5:
            if (AccountManager.isLoggedIn(activity.getApplicationContext())) {
                OrderActionManager.getInstance().showDeleteDialog(activity, activity.orderModel, activity);
                // 统计：
                StatisticsHelper.UmengStat.trackEvent(activity, "pc_order_cancel");
            } else {
                this.activity.getPresenter().checkLogin(true, false);
            }
            break;
        // Unlike the delete branches, the event is logged after the login check rather than inside
        // it, so it fires even when only the login prompt appears.
        case 3:
            if (AccountManager.isLoggedIn(activity.getApplicationContext())) {
                Bundle extras = new Bundle();
                extras.putString("order_sn", activity.orderSn);
                extras.putString("verify_key", activity.verifyKey);
                this.activity.getPresenter().openActivity(LogisticsActivity.class, false, extras);
            } else {
                this.activity.getPresenter().checkLogin(true, false);
            }
            // 统计：
            StatisticsHelper.UmengStat.trackEvent(activity, "pc_order_orderdetail_logistics");
            break;
        // Same ordering as the logistics branch: the cancel event is logged whether or not the
        // dialog was shown.
        case 1:
            if (AccountManager.isLoggedIn(activity.getApplicationContext())) {
                OrderActionManager.getInstance().showCancelDialog(activity, activity.orderModel, activity);
            } else {
                this.activity.getPresenter().checkLogin(true, false);
            }
            // 统计：
            StatisticsHelper.UmengStat.trackEvent(activity, "pc_order_quxiao");
            break;
        case 4:
            // 删除订单
            if (AccountManager.isLoggedIn(activity.getApplicationContext())) {
                OrderActionManager.getInstance().showDeleteDialog(activity, activity.orderModel, activity);
                // 统计：
                StatisticsHelper.UmengStat.trackEvent(activity, "pc_order_cancel");
            } else {
                this.activity.getPresenter().checkLogin(true, false);
            }
            break;
        default:
            break;
        }
    }

}
