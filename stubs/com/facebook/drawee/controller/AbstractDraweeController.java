// Stand-in for Fresco (com.facebook.drawee): a controller that loads one picture through the image pipeline
// into its hierarchy once its view takes it, and tells its listeners (on the main thread) how it went.
package com.facebook.drawee.controller;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.DraweeHierarchy;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDraweeController implements DraweeController {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int nextId;

    private final String id;
    private final ImageRequest imageRequest;
    private final List<ControllerListener> listeners = new ArrayList<ControllerListener>();
    private DraweeHierarchy hierarchy;
    private ProducerContext producerContext;
    private boolean submitted;
    private boolean finished;

    protected AbstractDraweeController(ImageRequest imageRequest) {
        synchronized (AbstractDraweeController.class) {
            id = "controller-" + (++nextId);
        }
        this.imageRequest = imageRequest;
    }

    public void addControllerListener(ControllerListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public DraweeHierarchy getHierarchy() {
        return hierarchy;
    }

    @Override
    public void setHierarchy(DraweeHierarchy hierarchy) {
        this.hierarchy = hierarchy;
    }

    @Override
    public void onAttach() {
        if (submitted) {
            return;
        }
        // submitted is never cleared in this stub, so a second onAttach after onDetach loads
        // nothing; Fresco releases the fetch on detach and submits the request again on the next
        // attach.
        submitted = true;
        for (ControllerListener listener : new ArrayList<ControllerListener>(listeners)) {
            // The caller context is always null in this stub; Fresco passes the one set on the
            // controller builder.
            listener.onSubmit(id, null);
        }
        final GenericDraweeHierarchy generic = hierarchy instanceof GenericDraweeHierarchy
                ? (GenericDraweeHierarchy) hierarchy : null;
        if (generic != null) {
            generic.reset();
            generic.setProgress(0, true);
        }
        if (imageRequest == null) {
            return;
        }
        ImagePipeline pipeline = Fresco.getImagePipeline();
        Bitmap cached = pipeline.getCachedBitmap(imageRequest.getSourceUri());
        if (cached != null) {
            onLoaded(cached);
            return;
        }
        producerContext = pipeline.fetchBitmap(imageRequest, new ImagePipeline.BitmapCallback() {
            @Override
            public void onBitmap(final Bitmap bitmap) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoaded(bitmap);
                    }
                });
            }

            @Override
            public void onFailure(final Throwable throwable) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onFailed(throwable);
                    }
                });
            }

            @Override
            public void onCancellation() {
            }
        });
    }

    @Override
    public void onDetach() {
        if (producerContext != null && !finished) {
            producerContext.cancel();
        }
        if (submitted) {
            for (ControllerListener listener : new ArrayList<ControllerListener>(listeners)) {
                listener.onRelease(id);
            }
        }
    }

    private void onLoaded(Bitmap bitmap) {
        if (producerContext != null && producerContext.isCancellationRequested()) {
            return;
        }
        finished = true;
        if (hierarchy instanceof GenericDraweeHierarchy) {
            ((GenericDraweeHierarchy) hierarchy).setProgress(1, true);
            ((GenericDraweeHierarchy) hierarchy).setImage(bitmap);
        }
        ImageInfo info = new BitmapImageInfo(bitmap.getWidth(), bitmap.getHeight());
        for (ControllerListener listener : new ArrayList<ControllerListener>(listeners)) {
            // The animatable is always null and no intermediate images are reported here; Fresco
            // passes an Animatable for animated pictures.
            listener.onFinalImageSet(id, info, null);
        }
    }

    private void onFailed(Throwable throwable) {
        if (producerContext != null && producerContext.isCancellationRequested()) {
            return;
        }
        finished = true;
        if (hierarchy instanceof GenericDraweeHierarchy) {
            ((GenericDraweeHierarchy) hierarchy).setFailure();
        }
        for (ControllerListener listener : new ArrayList<ControllerListener>(listeners)) {
            listener.onFailure(id, throwable);
        }
    }

    private static class BitmapImageInfo implements ImageInfo {
        private final int width;
        private final int height;

        BitmapImageInfo(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }
    }
}
