package com.calravo.purchase.frontpage;

import com.calravo.purchase.update.UpdateListener;
import com.calravo.purchase.update.UpdateVersionResponse;

/**
 * Update listener for floating layer
 *
 */
class FloatingLayerUpdateListener implements UpdateListener {
    final FloatingLayerState state;
    final UpdateListener callback;

    /**
     * Wraps an optional callback. Each update result is forwarded first, and then the floating
     * layer's enter animation starts.
     */
    FloatingLayerUpdateListener(FloatingLayerState state, UpdateListener callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void onUpdateAvailable(UpdateVersionResponse response) {
        // The callback may be null. The animation below still runs in that case.
        if (callback != null) {
            callback.onUpdateAvailable(response);
        }
        // Only an available update passes true. The three other outcomes start the same animation
        // with false.
        state.applyUpdateListener(callback, true);
    }

    @Override
    public void onNoUpdate(UpdateVersionResponse response) {
        if (callback != null) {
            callback.onNoUpdate(response);
        }
        state.applyUpdateListener(callback, false);
    }

    @Override
    public void onNoNetwork() {
        if (callback != null) {
            callback.onNoNetwork();
        }
        state.applyUpdateListener(callback, false);
    }

    @Override
    public void onUpdateCheckFailed() {
        if (callback != null) {
            callback.onUpdateCheckFailed();
        }
        state.applyUpdateListener(callback, false);
    }
}
