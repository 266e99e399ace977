/*
 * Click listener that closes the conversation list screen by finishing the activity it holds,
 * whichever view was clicked.
 */
package com.calravo.purchase.hxcustomer.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final ConversationListActivity activity;

    FinishClickListener(ConversationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
