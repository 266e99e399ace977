// Stand-in for Fresco (com.facebook.drawee): told how a controller's load goes.
package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;

/**
 * Fresco's interface also declares onIntermediateImageSet and onIntermediateImageFailed.
 */
public interface ControllerListener<INFO> {
    void onSubmit(String id, Object callerContext);

    void onFinalImageSet(String id, INFO imageInfo, Animatable animatable);

    void onFailure(String id, Throwable throwable);

    void onRelease(String id);
}
