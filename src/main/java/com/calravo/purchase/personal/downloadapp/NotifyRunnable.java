/*
 * Refreshes DownLoadActivity's adapter when run; onEmpty posts it to the UI thread.
 */
package com.calravo.purchase.personal.downloadapp;

class NotifyRunnable implements Runnable {
    final DownLoadActivity activity;

    NotifyRunnable(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
