/*
 * Click listener that runs the address activity's normal back-press handling for any click on its
 * view.
 */
package com.calravo.purchase.microshop.address;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final AddressActivity activity;

    BackClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
