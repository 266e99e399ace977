// Stand-in for Fresco (com.facebook.drawee): set-up of the image pipeline and the controller builders.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class Fresco {

    private static ImagePipeline imagePipeline;
    private static Context appContext;

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static synchronized void initialize(Context context, ImagePipelineConfig config) {
        appContext = context.getApplicationContext();
        imagePipeline = new ImagePipeline(appContext, config);
    }

    public static synchronized boolean hasBeenInitialized() {
        return imagePipeline != null;
    }

    /** The pipeline; a view used before initialize() sets it up with its own context (no network fetcher). */
    public static synchronized void ensureInitialized(Context context) {
        if (imagePipeline == null) {
            initialize(context);
        }
    }

    public static synchronized ImagePipeline getImagePipeline() {
        if (imagePipeline == null) {
            throw new IllegalStateException("Fresco has not been initialized");
        }
        return imagePipeline;
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
