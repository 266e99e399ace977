/*
 * Sends the chat top bar's back clicks to ChatActivity.goBack, which either finishes or returns to
 * the main screen.
 */
package com.calravo.purchase.hxcustomer.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener{

    final ChatActivity activity;

    BackClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
