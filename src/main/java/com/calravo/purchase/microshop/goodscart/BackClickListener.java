/*
 * Click handler that forwards a view click to the cart list activity, which then runs its usual
 * Back handling.
 */
package com.calravo.purchase.microshop.goodscart;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final GoodsCartListActivity activity;

    BackClickListener(GoodsCartListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
