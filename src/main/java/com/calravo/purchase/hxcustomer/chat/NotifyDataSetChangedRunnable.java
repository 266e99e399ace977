/*
 * Posted by MessageSendCallback so that its adapter's notifyDataSetChanged runs on the main
 * thread.
 */
package com.calravo.purchase.hxcustomer.chat;

class NotifyDataSetChangedRunnable implements Runnable {
    final MessageSendCallback callback;

    NotifyDataSetChangedRunnable(MessageSendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.adapter.notifyDataSetChanged();
    }
}
