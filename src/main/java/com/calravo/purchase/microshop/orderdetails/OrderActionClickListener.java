/*
 * Handles the secondary order action button by switching on the activity's order status. Statuses
 * 6 and 7 open the delete dialog, 4 opens the logistics screen, and 2 reminds the seller. Each
 * branch first checks login; when the user is signed out, it asks the presenter to run its login
 * check instead and skips the analytics event. Any other status makes the click a no-op. The
 * activity is passed as the action manager's third argument as well as its context.
 */
package com.calravo.purchase.microshop.orderdetails;

import android.os.Bundle;
import android.view.View;

import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.microshop.logistics.LogisticsActivity;
import com.calravo.purchase.microshop.orderlist.OrderActionManager;
import com.calravo.purchase.statistic.StatisticsHelper;

class OrderActionClickListener implements View.OnClickListener {

    final OrderDetailsActivity activity;

    OrderActionClickListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The same status value maps to different actions across this package's listeners: 4 opens
        // logistics here, opens comments in OrderPayActionListener and deletes in
        // OrderStatusClickListener.
        switch (activity.orderStatus) {
        case 6:
            if (AccountManager.isLoggedIn(activity.getApplicationContext())) {
                OrderActionManager.getInstance().showDeleteDialog(activity, activity.orderModel, activity);
                // 统计：
                StatisticsHelper.UmengStat.trackEvent(activity, "pc_order_cancel");
            } else {
                this.activity.getPresenter().checkLogin(true, false);
            }
            break;
        case 4:
            if (AccountManager.isLoggedIn(activity.getApplicationContext())) {
                Bundle extras = new Bundle();
                // Every listener in this package that opens LogisticsActivity passes the order
                // number and verify key under these same two keys.
                extras.putString("order_sn", activity.orderSn);
                extras.putString("verify_key", activity.verifyKey);
                this.activity.getPresenter().openActivity(LogisticsActivity.class, false, extras);
                // 统计：
                StatisticsHelper.UmengStat.trackEvent(activity, "pc_order_orderdetail_logistics");
            } else {
                this.activity.getPresenter().checkLogin(true, false);
            }
            break;
        case 2:
            if (AccountManager.isLoggedIn(activity.getApplicationContext())) {
                OrderActionManager.getInstance().remindSeller(activity, activity.orderModel, activity);
                // 统计：
                StatisticsHelper.UmengStat.trackEvent(activity, "pc_order_remind");
            } else {
                this.activity.getPresenter().checkLogin(true, false);
            }
            break;
        case 7:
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
