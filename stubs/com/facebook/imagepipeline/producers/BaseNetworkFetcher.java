// Stand-in for Fresco (com.facebook.imagepipeline): the base of network fetchers.
package com.facebook.imagepipeline.producers;

public abstract class BaseNetworkFetcher<FETCH_STATE extends FetchState> implements NetworkFetcher<FETCH_STATE> {
}
