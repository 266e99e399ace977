/*
 * Opens the official customer service dialog for the activity's contact and logs an event. While
 * the activity has no contact, a click does nothing, not even logging.
 */
package com.calravo.purchase.microshop.orderdetails;

import android.view.View;

import com.calravo.purchase.statistic.StatisticsHelper;

class OfficialCsClickListener implements View.OnClickListener {

    final OrderDetailsActivity activity;

    OfficialCsClickListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.contact != null) {
            activity.showContactDialog(activity.contact);
            StatisticsHelper.UmengStat.trackEvent(activity.getApplicationContext(), "pc_order_officialcs");
        }
    }
}
