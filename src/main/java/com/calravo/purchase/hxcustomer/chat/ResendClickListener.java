/*
 * Click listener that passes its stored message to the adapter's resendMessage, the same way
 * MessageResendClickListener does.
 */
package com.calravo.purchase.hxcustomer.chat;

import android.view.View;

import com.easemob.chat.EMMessage;

class ResendClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final EMMessage message;

    ResendClickListener(ChatMessageAdapter adapter, EMMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        adapter.resendMessage(message);
    }
}
