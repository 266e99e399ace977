/*
 * Runs on the UI thread to show a row's send state: progress visible with the fail icon hidden
 * while pending, only the fail icon on FAIL, and neither on SUCCESS.
 */
package com.calravo.purchase.hxcustomer.chat;

import android.view.View;

import com.easemob.chat.EMMessage;

class MessageStatusUpdater implements Runnable {
    final MessageStatusTask task;

    MessageStatusUpdater(MessageStatusTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // These defaults stand for any status other than SUCCESS or FAIL, such as one still in
        // progress.
        task.holder.progress.setVisibility(View.VISIBLE);
        task.holder.failIcon.setVisibility(View.GONE);

        if (task.message.status == EMMessage.Status.SUCCESS) {
            task.holder.progress.setVisibility(View.GONE);
            task.holder.failIcon.setVisibility(View.GONE);
        } else if (task.message.status == EMMessage.Status.FAIL) {
            task.holder.progress.setVisibility(View.GONE);
            task.holder.failIcon.setVisibility(View.VISIBLE);
        }
        // The timer stops after this single check, and the list is not refreshed here.
        task.timer.cancel();
    }
}
