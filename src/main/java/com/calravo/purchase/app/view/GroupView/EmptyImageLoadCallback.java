/*
 * Image-load callback whose submitted, image-set and failed hooks all do nothing, for callers that
 * need a callback but ignore the load outcome.
 */
package com.calravo.purchase.app.view.GroupView;

import com.calravo.purchase.app.util.ImageLoader;

final class EmptyImageLoadCallback extends ImageLoader.ImageLoadCallback {

    @Override
    public void onSubmitted() {
        
    }

    @Override
    public void onImageSet(Object data) {
        
    }

    @Override
    public void onFailed() {
        
    }
}
