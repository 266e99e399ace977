// Stand-in for Fresco (com.facebook.imagepipeline): receives what a producer makes.
package com.facebook.imagepipeline.producers;

public interface Consumer<T> {
    void onNewResult(T newResult, boolean isLast);

    void onFailure(Throwable throwable);

    void onCancellation();
}
