/*
 * Passes a tag suggest or recommend response to TagSuggestPresenter along with the keyword it was
 * requested for, so the presenter knows which list to fill; network errors go to the presenter's
 * error handling.
 */
package com.calravo.purchase.social.tag;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.social.photoprocess.model.TagRecommendResponse;

class TagRecommendCallback extends HttpCallback {
    final TagSuggestPresenter presenter;
    final String keyword;

    TagRecommendCallback(TagSuggestPresenter presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((TagRecommendResponse) response);
    }

    public void handleResponse(TagRecommendResponse tagRecommendResponse) {
        // The result is dropped once the presenter's view is gone or finishing.
        if (!presenter.isViewDetached()) {
            presenter.onRecommendLoaded(tagRecommendResponse, keyword);
        }
    }

    @Override
    public void onErrorResponse(VolleyError netWorkError) {
        presenter.showNetworkError(netWorkError);
    }
}
