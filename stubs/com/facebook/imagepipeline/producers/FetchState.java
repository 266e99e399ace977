// Stand-in for Fresco (com.facebook.imagepipeline): the state of one network fetch.
package com.facebook.imagepipeline.producers;

import android.net.Uri;

import com.facebook.imagepipeline.image.EncodedImage;

public class FetchState {

    /**
     * Fresco's also has getConsumer; here the consumer is stored only.
     */
    private final Consumer<EncodedImage> consumer;
    private final ProducerContext context;

    public FetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
        this.consumer = consumer;
        this.context = context;
    }

    public ProducerContext getContext() {
        return context;
    }

    public Uri getUri() {
        return context.getImageRequest().getSourceUri();
    }
}
