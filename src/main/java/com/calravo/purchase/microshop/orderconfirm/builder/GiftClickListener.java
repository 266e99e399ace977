/*
 * Click handler for the row showing an already chosen gift. On tap it first records a tracking
 * event with the application context, then opens the gift template through the adapter with the
 * activity and shop id captured at bind time.
 */
package com.calravo.purchase.microshop.orderconfirm.builder;

import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.microshop.model.BuyGiveActivity;
import com.calravo.purchase.statistic.tracking.UmengStat;

class GiftClickListener implements View.OnClickListener {
    final LastProductAdapter owner;
    final BuyGiveActivity activity;
    final String shopId;

    GiftClickListener(LastProductAdapter owner, BuyGiveActivity activity, String shopId) {
        this.owner = owner;
        this.activity = activity;
        this.shopId = shopId;
    }

    @Override
    public void onClick(View v) {
        UmengStat.trackEvent(CalravoApplication.getAppContext(), "pc_order_confirm_manzeng");
        owner.openGiftTemplate(activity, shopId);
    }
}
