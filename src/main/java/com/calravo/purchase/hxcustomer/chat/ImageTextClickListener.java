/*
 * Forwards a tap on an image-text message to the adapter's handleImageTextClick, passing the text
 * and the parsed ImageTextMessage captured when the listener was built.
 */
package com.calravo.purchase.hxcustomer.chat;

import android.view.View;

import com.calravo.purchase.hxcustomer.message.ImageTextMessage;

class ImageTextClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final String text;
    final ImageTextMessage message;

    ImageTextClickListener(ChatMessageAdapter adapter, String text, ImageTextMessage message) {
        this.adapter = adapter;
        this.text = text;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        adapter.handleImageTextClick(text, message);
    }
}
