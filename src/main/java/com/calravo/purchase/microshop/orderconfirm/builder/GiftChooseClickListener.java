/*
 * Click handler for the gift-choice row. It keeps the adapter, buy-give activity and shop id
 * captured at bind time and hands them to openGiftTemplate on tap.
 */
package com.calravo.purchase.microshop.orderconfirm.builder;

import android.view.View;

import com.calravo.purchase.microshop.model.BuyGiveActivity;

class GiftChooseClickListener implements View.OnClickListener {
    final LastProductAdapter owner;
    final BuyGiveActivity activity;
    final String shopId;

    GiftChooseClickListener(LastProductAdapter owner, BuyGiveActivity activity, String shopId) {
        this.owner = owner;
        this.activity = activity;
        this.shopId = shopId;
    }

    @Override
    public void onClick(View v) {
        owner.openGiftTemplate(activity, shopId);
    }
}
