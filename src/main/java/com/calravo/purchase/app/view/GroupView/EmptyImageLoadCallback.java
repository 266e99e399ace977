package com.calravo.purchase.app.view.GroupView;

import com.calravo.purchase.app.util.ImageLoader;

/**
 * A callback with no actions, for calls that require one.
 */
final class EmptyImageLoadCallback implements ImageLoader.ImageLoadCallback {

    @Override
    public void onLoadingStart() {
        
    }

    @Override
    public void onLoadingComplete(Object data) {
        
    }

    @Override
    public void onLoadingFailed() {
        
    }
}
