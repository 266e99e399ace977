/*
 * Runnable posted by EmptyViewClickListener that, when run, refreshes the Straight2StartEmptyView
 * held by that listener.
 */
package com.calravo.purchase.microshop.storenew.view;

class DelayedRefreshRunnable implements Runnable {

    final EmptyViewClickListener listener;

    DelayedRefreshRunnable(EmptyViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.view.refresh();
    }

}
