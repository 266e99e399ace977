/*
 * Tapping a text message sends that message's text again through the adapter's sendText, with a
 * fixed string as the second argument.
 */
package com.calravo.purchase.hxcustomer.chat;

import android.view.View;

import com.easemob.chat.TextMessageBody;

class TextMessageClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final TextMessageBody body;

    TextMessageClickListener(ChatMessageAdapter adapter, TextMessageBody body) {
        this.adapter = adapter;
        this.body = body;
    }

    @Override
    public void onClick(View v) {
        adapter.sendText(body.getMessage(), "示例商城");
    }
}
