/*
 * Holds only the view. Posting the task queues the layout request on the view's thread behind the
 * work already queued there.
 */
package com.calravo.purchase.view;

import android.view.View;

/**
 * Asks the view for another layout pass once the current one is over.
 */
class RequestLayoutTask implements Runnable {
    final View view;

    RequestLayoutTask(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}
