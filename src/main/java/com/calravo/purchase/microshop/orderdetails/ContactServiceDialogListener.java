/*
 * Button callbacks for the official customer service dialog. The positive button dials the
 * contact's phone and then logs an event; the negative button only logs a separate event.
 */
package com.calravo.purchase.microshop.orderdetails;

import android.view.View;

import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.statistic.StatisticsHelper;
import com.calravo.purchase.view.dialog.DialogButtonListener;

class ContactServiceDialogListener implements DialogButtonListener {

    final OrderDetailsActivity activity;
    /**
     * Captured when the listener is built, so a later reassignment of the activity's contact field
     * does not change which number is dialed.
     */
    final OrderModel.Contact contact;

    ContactServiceDialogListener(OrderDetailsActivity activity, OrderModel.Contact contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public void onPositiveClick(View v) {
        activity.dialPhone(contact.getPhone());
        StatisticsHelper.UmengStat.trackEvent(activity.getApplicationContext(), "pc_order_officialcs_yes");
    }

    @Override
    public void onNegativeClick(View v) {
        StatisticsHelper.UmengStat.trackEvent(activity.getApplicationContext(), "pc_order_officialcs_no");
    }

}
