/*
 * Click handler for StoreActivity that only calls the activity's showMessageTip; what that shows
 * is decided there.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.view.View;

class StoreDetailClickListener implements View.OnClickListener {

    final StoreActivity activity;

    StoreDetailClickListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMessageTip();
    }
}
