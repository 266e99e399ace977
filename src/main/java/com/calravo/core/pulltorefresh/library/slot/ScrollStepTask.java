/*
 * Runnable that a SlotScrollableView's Handler posts; each run moves that row down by its current
 * step.
 */
package com.calravo.core.pulltorefresh.library.slot;

class ScrollStepTask implements Runnable {
    final SlotScrollableView view;

    ScrollStepTask(SlotScrollableView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.advance(view.getStep());
    }
}
