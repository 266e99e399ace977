/*
 * Click listener that calls the given activity's onBackPressed; SpecialDetailActivity uses it for
 * its top bar's left view.
 */
package com.calravo.purchase.buy.detail;

import android.view.View;

/**
 * 返回键监听
 *
 */
class BackClickListener implements View.OnClickListener{

    final SpecialDetailActivity activity;

    BackClickListener(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
