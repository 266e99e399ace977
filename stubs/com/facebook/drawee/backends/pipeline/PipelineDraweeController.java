// Stand-in for Fresco (com.facebook.drawee): the controller the pipeline builder makes.
package com.facebook.drawee.backends.pipeline;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;

public class PipelineDraweeController extends AbstractDraweeController {

    PipelineDraweeController(ImageRequest imageRequest) {
        super(imageRequest);
    }
}
