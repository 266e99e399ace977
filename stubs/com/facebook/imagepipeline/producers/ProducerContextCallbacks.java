// Stand-in for Fresco (com.facebook.imagepipeline): told when the request of a producer context is cancelled.
package com.facebook.imagepipeline.producers;

/**
 * Fresco's interface also reports priority, prefetch and intermediate-result changes; this one
 * reports only cancellation.
 */
public interface ProducerContextCallbacks {
    void onCancellationRequested();
}
