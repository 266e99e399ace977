package com.calravo.purchase.frontpage;

import android.view.View;

/**
 * Runnable that hands the view to the floating layer helper
 */
class FloatingLayerShowRunnable implements Runnable {
    final FloatingLayerState state;
    final View view;

    FloatingLayerShowRunnable(FloatingLayerState state, View view) {
        this.state = state;
        this.view = view;
    }

    @Override
    public void run() {
        // state.couponHelper must be set by the time this runs on the posted thread.
        state.couponHelper.show(view);
    }
}
