/*
 * Back button handler for ShopCategoryWithFilterActivity; a click only runs onBackPressed, so any
 * back behaviour lives in that activity.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.view.View;

class ShopCategoryFilterBackClickListener implements View.OnClickListener {

    final ShopCategoryWithFilterActivity activity;

    ShopCategoryFilterBackClickListener(ShopCategoryWithFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
