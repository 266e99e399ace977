// Stand-in for Fresco (com.facebook.imagepipeline): the request a producer works on, and its cancellation.
package com.facebook.imagepipeline.producers;

import com.facebook.imagepipeline.request.ImageRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * A class here; in Fresco ProducerContext is an interface, implemented by BaseProducerContext,
 * that also carries an id, listener, priority and prefetch flag.
 */
public class ProducerContext {

    private final ImageRequest imageRequest;
    private final List<ProducerContextCallbacks> callbacks = new ArrayList<ProducerContextCallbacks>();
    private boolean cancellationRequested;

    public ProducerContext(ImageRequest imageRequest) {
        this.imageRequest = imageRequest;
    }

    public ImageRequest getImageRequest() {
        return imageRequest;
    }

    /** Callbacks added after a cancellation are told of it at once. */
    public void addCallbacks(ProducerContextCallbacks callback) {
        boolean cancelled;
        synchronized (this) {
            callbacks.add(callback);
            cancelled = cancellationRequested;
        }
        if (cancelled) {
            callback.onCancellationRequested();
        }
    }

    public synchronized boolean isCancellationRequested() {
        return cancellationRequested;
    }

    /** The request is no longer wanted (its view got another picture or went away). */
    public void cancel() {
        List<ProducerContextCallbacks> toCall;
        synchronized (this) {
            if (cancellationRequested) {
                return;
            }
            cancellationRequested = true;
            toCall = new ArrayList<ProducerContextCallbacks>(callbacks);
        }
        for (ProducerContextCallbacks callback : toCall) {
            callback.onCancellationRequested();
        }
    }
}
