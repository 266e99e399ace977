/*
 * Handles the reply to the tag lookup for FeedTagLoader and sends the outcome to its listener: a
 * failure becomes a network or server error, and success stores the template as the loader's
 * source tag and hands the queried tag id to onTagQueried.
 */
package com.calravo.purchase.social.feed.presenter;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.social.bean.ReqTagQueryResponse;

class TagQueryCallback extends HttpCallback {

    final FeedTagLoader query;

    TagQueryCallback(FeedTagLoader query) {
        this.query = query;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((ReqTagQueryResponse) response);
    }

    public void handleResponse(ReqTagQueryResponse response) {
        // Nothing is reported once the listener says it is detached; errors are sent with
        // isFirstLoad false, so the presenters show them instead of ignoring them.
        if (query.getListener().isAttached()) {
            if (response == null) {
                query.getListener().onNetworkError(new ParseError(), false);
                return;
            }
            if (!response.isRequestSuccess() ||
                    response.getData() == null) {
                query.getListener().onServerError(response.getStatus(), response.getInfo(), false);
                return;
            }
            // The template is stored before the callback, so loads started from onTagQueried
            // already see it; the cast requires the listener to implement FeedTagLoaderCallback.
            query.sourceTag = response.getData().getTemplate();
            ((FeedTagLoader.FeedTagLoaderCallback) query.getListener()).onTagQueried(response.getData().getQuery());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (query.getListener().isAttached()) {
            query.getListener().onNetworkError(error, false);
        }
    }
}
