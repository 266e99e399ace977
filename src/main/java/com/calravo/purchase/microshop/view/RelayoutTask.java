/*
 * Run as a Runnable, it asks the given group for a new measure and layout pass, then for a redraw.
 */
package com.calravo.purchase.microshop.view;

/**
 * Lays the flow group out again once the main thread gets to it.
 */
class RelayoutTask implements Runnable {
    final MyViewGroup group;

    RelayoutTask(MyViewGroup group) {
        this.group = group;
    }

    @Override
    public void run() {
        group.requestLayout();
        group.invalidate();
    }
}
