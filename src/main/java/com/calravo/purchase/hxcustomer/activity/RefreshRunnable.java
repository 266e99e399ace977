/*
 * Runnable that redraws the chat list from the adapter's current data and then scrolls the
 * activity's list to the bottom.
 */
package com.calravo.purchase.hxcustomer.activity;

class RefreshRunnable implements Runnable {

    final ChatActivity activity;

    RefreshRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.notifyDataSetChanged();
        activity.scrollToBottom();
    }
}
