/*
 * Click handler for a shop group row: it opens the store screen for the captured shop info and
 * then applies the app's transition override on the adapter's activity.
 */
package com.calravo.purchase.microshop.orderconfirm.adapter;

import android.content.Intent;
import android.view.View;

import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.bean.OrderDetailsConfirmShopInfo;
import com.calravo.purchase.microshop.storenew.activity.StoreActivity;

/**
 * Click listener for jumping to store
 */
class StoreClickListener implements View.OnClickListener {
    final ShopExpandableAdapter adapter;
    final OrderDetailsConfirmShopInfo shopInfo;

    StoreClickListener(ShopExpandableAdapter adapter, OrderDetailsConfirmShopInfo shopInfo) {
        this.adapter = adapter;
        this.shopInfo = shopInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), StoreActivity.class);
        intent.putExtra("shopId", shopInfo.getId());
        // The intent is built from the clicked view's context, yet started from the adapter's
        // activity, which also receives the transition override right after.
        adapter.activity.startActivity(intent);
        AppUtils.overrideTransitionAnim(adapter.activity, false);
    }
}
