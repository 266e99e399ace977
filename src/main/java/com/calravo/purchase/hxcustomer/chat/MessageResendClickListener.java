/*
 * Click listener that resends its stored message through the adapter's resendMessage; it holds no
 * other state.
 */
package com.calravo.purchase.hxcustomer.chat;

import android.view.View;

import com.easemob.chat.EMMessage;

class MessageResendClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final EMMessage message;

    MessageResendClickListener(ChatMessageAdapter adapter, EMMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        adapter.resendMessage(message);
    }
}
