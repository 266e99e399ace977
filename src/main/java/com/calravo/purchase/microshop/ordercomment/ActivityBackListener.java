/*
 * Top bar left-button listener that routes a tap to the activity's back handling, as if the system
 * back key were pressed.
 */
package com.calravo.purchase.microshop.ordercomment;

import android.view.View;

class ActivityBackListener implements View.OnClickListener {
    final OrderCommentActivity activity;

    ActivityBackListener(OrderCommentActivity commentActivity) {
        super();
        this.activity = commentActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
