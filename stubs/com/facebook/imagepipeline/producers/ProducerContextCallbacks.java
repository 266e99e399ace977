// Stand-in for Fresco (com.facebook.imagepipeline): told when the request of a producer context changes.
package com.facebook.imagepipeline.producers;

public interface ProducerContextCallbacks {
    void onCancellationRequested();

    void onIsPrefetchChanged();

    void onIsIntermediateResultExpectedChanged();

    void onPriorityChanged();
}
