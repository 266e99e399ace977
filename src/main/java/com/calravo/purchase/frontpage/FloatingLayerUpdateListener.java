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
     * Wraps an optional callback. Each update result is forwarded first; then the wrapped callback
     * is set back as the update listener and, unless an update is available, a LayerEvent UPDATE
     * moves the floating layers on past the update layer.
     */
    FloatingLayerUpdateListener(FloatingLayerState state, UpdateListener callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void onUpdateAvailable(UpdateVersionResponse response) {
        // The callback may be null. The listener is set back in that case too.
        if (callback != null) {
            callback.onUpdateAvailable(response);
        }
        // Only an available update passes true (no LayerEvent). The three other outcomes pass false.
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
