/*
 * One-shot timer task: it cancels its own timer so it never runs again, then starts an automatic
 * update check if the shared state's context is still reachable.
 */
package com.calravo.purchase.frontpage;

import android.content.Context;

import com.calravo.purchase.update.UpdateHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer task that cancels its timer and checks for updates
 */
class FloatingLayerDismissTask extends TimerTask {
    final FloatingLayerState state;
    final Timer timer;

    FloatingLayerDismissTask(FloatingLayerState state, Timer timer) {
        this.state = state;
        this.timer = timer;
    }

    @Override
    public void run() {
        // Cancelling from inside run lets this run finish but drops any later runs.
        timer.cancel();
        if (state.contextRef != null && state.contextRef.get() != null) {
            UpdateHelper.checkUpdateAutomatically((Context) state.contextRef.get());
        }
    }
}
