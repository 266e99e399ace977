/*
 * A tap on the chat title repeats the account info request, but only while the title is empty or
 * still the default set in initViews.
 */
package com.calravo.purchase.hxcustomer.activity;

import android.text.TextUtils;
import android.view.View;

class TitleClickListener implements View.OnClickListener {
    final ChatActivity activity;

    TitleClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String title = activity.topBar.getMiddleView().getTopBarTitle();
        if (TextUtils.isEmpty(title) || title.equals("客服")) {
            activity.requestConversationInfo();
        }
    }
}
