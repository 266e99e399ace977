// Stand-in for Fresco (com.facebook.imagepipeline): producer context callbacks that do nothing; subclasses
// pick the events they want.
package com.facebook.imagepipeline.producers;

public class BaseProducerContextCallbacks implements ProducerContextCallbacks {

    @Override
    public void onCancellationRequested() {
    }
}
