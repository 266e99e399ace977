// Stand-in for Fresco (com.facebook.drawee): builds a controller for a URI.
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;

public class PipelineDraweeControllerBuilder {

    private ImageRequest imageRequest;
    private ControllerListener controllerListener;

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        imageRequest = ImageRequest.fromUri(uri);
        return this;
    }

    public PipelineDraweeControllerBuilder setControllerListener(ControllerListener listener) {
        controllerListener = listener;
        return this;
    }

    /** The old controller is not reused by this stand-in; a new one is built. */
    public PipelineDraweeControllerBuilder setOldController(DraweeController oldController) {
        return this;
    }

    public PipelineDraweeController build() {
        PipelineDraweeController controller = new PipelineDraweeController(imageRequest);
        controller.addControllerListener(controllerListener);
        return controller;
    }
}
