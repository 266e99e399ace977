// Stand-in for Fresco (com.facebook.imagepipeline): pipeline settings; here only the network fetcher.
package com.facebook.imagepipeline.core;

import android.content.Context;

import com.facebook.imagepipeline.producers.NetworkFetcher;

/**
 * Keeps only the network fetcher and ignores the context; Fresco's config has many more settings,
 * such as caches and executors.
 */
public class ImagePipelineConfig {

    private final NetworkFetcher networkFetcher;

    private ImagePipelineConfig(Builder builder) {
        networkFetcher = builder.networkFetcher;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** The fetcher of network pictures, or null for the pipeline's own HTTP fetch. */
    public NetworkFetcher getNetworkFetcher() {
        return networkFetcher;
    }

    public static class Builder {
        private NetworkFetcher networkFetcher;

        private Builder(Context context) {
        }

        public Builder setNetworkFetcher(NetworkFetcher networkFetcher) {
            this.networkFetcher = networkFetcher;
            return this;
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig(this);
        }
    }
}
