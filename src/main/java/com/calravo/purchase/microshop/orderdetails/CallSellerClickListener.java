/*
 * Handles the contact-seller button. It logs an analytics event, then opens the in-app chat only
 * when the settings enable customer IM and the activity holds a non-empty IM id. Otherwise it
 * falls back to the activity's seller contact path.
 */
package com.calravo.purchase.microshop.orderdetails;

import android.text.TextUtils;
import android.view.View;

import com.calravo.purchase.AppManager;
import com.calravo.purchase.statistic.StatisticsHelper;

class CallSellerClickListener implements View.OnClickListener {

    final OrderDetailsActivity activity;

    CallSellerClickListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 统计：
        StatisticsHelper.UmengStat.trackEvent(activity.getApplicationContext(), "pc_order_callseller");
        if (AppManager.getInstance().getSettings().useCustomerIM()) {
            // TextUtils.isEmpty counts both null and "" as missing, so either one routes to
            // contactSeller.
            if (TextUtils.isEmpty(activity.imId)) {
                activity.contactSeller();
            } else {
                activity.openChat();
            }
        } else {
            activity.contactSeller();
        }
    }
}
