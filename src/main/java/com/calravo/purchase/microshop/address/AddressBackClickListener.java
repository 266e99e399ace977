/*
 * Click listener that passes every click straight to the address activity's onSaveClicked handler,
 * whatever view was tapped.
 */
package com.calravo.purchase.microshop.address;

import android.view.View;

class AddressBackClickListener implements View.OnClickListener {

    final AddressActivity activity;

    AddressBackClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSaveClicked();
    }

}
