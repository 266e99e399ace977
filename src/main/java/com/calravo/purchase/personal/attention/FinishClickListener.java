/*
 * Closes the given activity on any click; it serves as the back item on the attention page.
 */
package com.calravo.purchase.personal.attention;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final AttentionChuChuStreetActivity activity;

    FinishClickListener(AttentionChuChuStreetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
