/*
 * Runnable that, when run, makes the chat activity it was built with request its conversation
 * information.
 */
package com.calravo.purchase.hxcustomer.activity;

class ActivityRunnable implements Runnable {

    final ChatActivity activity;

    ActivityRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestConversationInfo();
    }
}
