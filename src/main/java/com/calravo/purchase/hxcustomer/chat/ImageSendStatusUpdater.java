/*
 * Runs on the UI thread for ImageSendStatusTask: it shows the row's progress view, hides it again
 * if the message has succeeded, then cancels the timer and refreshes the list.
 */
package com.calravo.purchase.hxcustomer.chat;

import android.view.View;

import com.easemob.chat.EMMessage;

class ImageSendStatusUpdater implements Runnable {
    final ImageSendStatusTask task;

    ImageSendStatusUpdater(ImageSendStatusTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.holder.progress.setVisibility(View.VISIBLE);
        if (task.message.status == EMMessage.Status.SUCCESS) {
            task.holder.progress.setVisibility(View.GONE);
        } else if (task.message.status == EMMessage.Status.FAIL) {
        }
        // Cancelling on the first run means the state is checked only once per timer, whatever it
        // is.
        task.timer.cancel();
        task.adapter.notifyDataSetChanged();
    }
}
