// Stand-in for Fresco (com.facebook.imagepipeline): fetches a picture's bytes from the network for the
// pipeline (set through ImagePipelineConfig.Builder.setNetworkFetcher).
package com.facebook.imagepipeline.producers;

import com.facebook.imagepipeline.image.EncodedImage;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fresco's also declares shouldPropagate, onFetchCompletion and getExtraMap.
 */
public interface NetworkFetcher<FETCH_STATE extends FetchState> {

    interface Callback {
        /** responseLength is -1 when unknown. */
        void onResponse(InputStream response, int responseLength) throws IOException;

        void onFailure(Throwable throwable);

        void onCancellation();
    }

    FETCH_STATE createFetchState(Consumer<EncodedImage> consumer, ProducerContext producerContext);

    void fetch(FETCH_STATE fetchState, Callback callback);
}
