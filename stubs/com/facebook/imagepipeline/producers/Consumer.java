// Stand-in for Fresco (com.facebook.imagepipeline): receives what a producer makes (the fetched picture
// reaches the pipeline through the fetcher's Callback here).
package com.facebook.imagepipeline.producers;

/**
 * Declares nothing; Fresco's has onNewResult and onFailure.
 */
public interface Consumer<T> {
}
