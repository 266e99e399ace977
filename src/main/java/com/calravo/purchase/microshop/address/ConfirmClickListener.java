/*
 * Click listener that makes the address list return its default address and finish when its view
 * is tapped.
 */
package com.calravo.purchase.microshop.address;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final AddressListActivity activity;

    ConfirmClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult();
    }

}
