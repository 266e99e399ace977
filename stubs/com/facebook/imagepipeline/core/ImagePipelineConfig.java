// Stand-in for Fresco (com.facebook.imagepipeline): pipeline settings; here only the network fetcher.
package com.facebook.imagepipeline.core;

import android.content.Context;

import com.facebook.imagepipeline.producers.NetworkFetcher;

public class ImagePipelineConfig {

    private final Context context;
    private final NetworkFetcher networkFetcher;

    private ImagePipelineConfig(Builder builder) {
        context = builder.context;
        networkFetcher = builder.networkFetcher;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public Context getContext() {
        return context;
    }

    /** The fetcher of network pictures, or null for the pipeline's own HTTP fetch. */
    public NetworkFetcher getNetworkFetcher() {
        return networkFetcher;
    }

    public static class Builder {
        private final Context context;
        private NetworkFetcher networkFetcher;

        private Builder(Context context) {
            this.context = context.getApplicationContext();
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
