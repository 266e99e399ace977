/*
 * Handles a tap on the customer-service send button: it asks the hosting ChatActivity to send its
 * intent message, then records an analytics event. The adapter's context must be a ChatActivity,
 * or the cast throws.
 */
package com.calravo.purchase.hxcustomer.chat;

import android.view.View;

import com.calravo.purchase.hxcustomer.activity.ChatActivity;
import com.calravo.purchase.statistic.StatisticsHelper;

class CustomerServiceClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;

    CustomerServiceClickListener(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ((ChatActivity) adapter.context).sendIntentMessage();

        StatisticsHelper.trackEvent(adapter.context, "pc_customservice_sendbutton");
    }
}
