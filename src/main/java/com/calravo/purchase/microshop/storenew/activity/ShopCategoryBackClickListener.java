/*
 * Back button handler for ShopCategoryActivity; a click only runs the activity's onBackPressed,
 * with no transition call.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.view.View;

class ShopCategoryBackClickListener implements View.OnClickListener {

    final ShopCategoryActivity activity;

    ShopCategoryBackClickListener(ShopCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
