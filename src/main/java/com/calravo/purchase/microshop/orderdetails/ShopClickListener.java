/*
 * Opens the order's shop page with the activity's shop id as the only extra.
 */
package com.calravo.purchase.microshop.orderdetails;

import android.content.Intent;
import android.view.View;

import com.calravo.purchase.microshop.storenew.activity.StoreActivity;
import com.calravo.purchase.microshop.storenew.activity.StoreNewActivity;

class ShopClickListener implements View.OnClickListener {

    final OrderDetailsActivity activity;

    ShopClickListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The static scrollEnabled flag is read at click time: true picks StoreActivity, false
        // picks StoreNewActivity.
        Intent i = new Intent(activity.getApplicationContext(),
                StoreNewActivity.scrollEnabled ? StoreActivity.class : StoreNewActivity.class);
        i.putExtra("shopId", activity.shopId);
        activity.startActivity(i);
    }
}
