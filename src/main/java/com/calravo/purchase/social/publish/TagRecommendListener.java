/*
 * Passes the recommended tag response to the presenter while the view is still alive. On a network
 * error it only checks that the view is alive and shows nothing.
 */
package com.calravo.purchase.social.publish;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.social.photoprocess.model.TagRecommendResponse;

class TagRecommendListener extends HttpCallback {

    final PhotoPublishPresenter presenter;

    TagRecommendListener(PhotoPublishPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object response) {
        this.handleTagResponse((TagRecommendResponse) response);
    }

    public void handleTagResponse(TagRecommendResponse tagResponse) {
        if (presenter.isViewInvalid()) {
            return;
        }
        presenter.showRecommendTags(tagResponse);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (presenter.isViewInvalid()) {
            return;
        }
        // 加载失败
    }
}
