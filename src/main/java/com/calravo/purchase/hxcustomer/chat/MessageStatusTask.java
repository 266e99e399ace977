/*
 * Timer task for a message's send state. It posts a MessageStatusUpdater to the UI thread, which
 * sets the row's progress and fail views and then cancels the timer.
 */
package com.calravo.purchase.hxcustomer.chat;

import android.app.Activity;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

class MessageStatusTask extends TimerTask {
    final ChatMessageAdapter adapter;
    final ChatMessageAdapter.MessageViewHolder holder;
    final EMMessage message;
    final Timer timer;

    MessageStatusTask(ChatMessageAdapter adapter, ChatMessageAdapter.MessageViewHolder holder, EMMessage message, Timer timer) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        ((Activity) adapter.context).runOnUiThread(new MessageStatusUpdater(this));
    }
}
