/*
 * Handles the answer to the request sent by FeedDetailModel2.addComment. On success it shows a
 * message, inserts a local copy of the comment, and tells the view to refresh and clear the input.
 * Otherwise it shows the server's info text, or a network error text when there is no answer.
 */
package com.calravo.purchase.social.feed.presenter;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.model.BaseInfo;

class CommentAddCallback extends HttpCallback {
    final FeedDetailModel2 presenter;

    CommentAddCallback(FeedDetailModel2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((BaseInfo) response);
    }

    public void handleResponse(BaseInfo info) {
        if (info != null && info.isRequestSuccess()) {
            presenter.getListener().onMessage("评论成功");
            // The local item is inserted before onCommentAdded so the view already sees it when it
            // refreshes.
            presenter.addLocalComment();
            ((FeedDetailModel2.FeedDetailModelCallback) presenter.getListener()).onCommentAdded();
            ((FeedDetailModel2.FeedDetailModelCallback) presenter.getListener()).clearCommentInput();
        } else {
            presenter.getListener().onMessage(info != null ? info.getInfo() : "网络异常");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        presenter.getListener().onMessage("网络异常");
    }
}
