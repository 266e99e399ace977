/*
 * Timer task that checks an image message's send state. Each run happens on the Timer's background
 * thread, so it only posts an ImageSendStatusUpdater to the UI thread, which reads the state,
 * updates the row and cancels the timer.
 */
package com.calravo.purchase.hxcustomer.chat;

import android.app.Activity;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

class ImageSendStatusTask extends TimerTask {
    final ChatMessageAdapter adapter;
    final ChatMessageAdapter.MessageViewHolder holder;
    final EMMessage message;
    final Timer timer;

    ImageSendStatusTask(ChatMessageAdapter adapter, ChatMessageAdapter.MessageViewHolder holder, EMMessage message, Timer timer) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    /**
     * The adapter context must be an Activity, since views may only be touched through its
     * runOnUiThread.
     */
    @Override
    public void run() {
        ((Activity) adapter.context).runOnUiThread(new ImageSendStatusUpdater(this));
    }
}
