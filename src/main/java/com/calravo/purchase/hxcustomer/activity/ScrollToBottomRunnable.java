/*
 * Runnable that scrolls the chat list to its end only when the last item is not already visible.
 */
package com.calravo.purchase.hxcustomer.activity;

class ScrollToBottomRunnable implements Runnable {

    final ChatActivity activity;

    ScrollToBottomRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With 10 items and position 7 as the last visible, 7 differs from 9, so the scroll runs.
        if (activity.listView.getLastVisiblePosition() != activity.listView.getCount() - 1) {
            activity.scrollToBottom();
            activity.listView.setSelection(activity.listView.getBottom());
        }
    }
}
