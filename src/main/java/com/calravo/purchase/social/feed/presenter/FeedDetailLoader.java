/*
 * Wraps FeedDetailModel2 under the method names FeedDetailPresenter calls, each forwarding to an
 * inherited method, and marks the loader as used from the detail screen. Commenting takes two
 * steps: parseFeedId builds the request JSON, then requestFeed sends it and clears the reply
 * target. The nested callback maps the parent's comment-added and clear-input hooks onto the
 * presenter's own onEmpty and onCommentsReset.
 */
package com.calravo.purchase.social.feed.presenter;

import com.calravo.purchase.app.paging.PageListener;
import com.calravo.purchase.social.bean.CommentListModel;
import com.calravo.purchase.social.bean.FeedDetailModel;
import com.calravo.purchase.social.bean.FeedDetailRealModel;
import com.calravo.purchase.social.bean.UserModel;

import java.util.List;

/**
 * Paged loader of a post's detail and comments (feed/detail), in the form FeedDetailPresenter
 * calls; the rows, the comment request and the local comment row are FeedDetailModel2's.
 */
public class FeedDetailLoader extends FeedDetailModel2 {

    /**
     * While set (a reply is being typed) the host keeps its list instead of reloading it.
     */
    private boolean skipReload;

    public FeedDetailLoader(FeedDetailModelCallback callback) {
        super(callback);
        // The presenter's screen is the detail page.
        setFromDetail(true);
    }

    /**
     * The presenter's callbacks. A comment added on the server refreshes the list (onEmpty) and
     * resets an empty comment footer (onCommentsReset).
     */
    public interface FeedDetailModelCallback extends FeedDetailModel2.FeedDetailModelCallback, PageListener {
        void onEmpty();

        void onCommentsReset();

        @Override
        default void onCommentAdded() {
            // Reloading through onEmpty is how a new comment reaches the list.
            onEmpty();
        }

        @Override
        default void clearCommentInput() {
            onCommentsReset();
        }
    }

    /**
     * Turns the typed comment into the comment/add request for the current post; empty when no
     * post is loaded yet.
     */
    public String parseFeedId(String commentText) {
        if (getFeedId() == null) {
            // Returns an empty string rather than null when no post id is known yet, and
            // buildCommentJson is not called.
            return "";
        }
        return buildCommentJson(commentText);
    }

    /**
     * Sends the comment request built by parseFeedId.
     */
    public void requestFeed(String commentJson) {
        // commentJson is whatever parseFeedId returned, including the empty string when no post
        // was loaded.
        addComment(commentJson);
        // The reply target is used once.
        setToUser(null);
    }

    public void addData(FeedDetailModel feedDetail, CommentListModel commentList) {
        updateItems(feedDetail, commentList);
    }

    public List<FeedDetailRealModel> getDetailModels() {
        return getItems();
    }

    public int getCommentCount() {
        return getCommentTotal();
    }

    /**
     * Number of rows before the first comment.
     */
    public int getDetailCount() {
        return getCommentStartIndex();
    }

    public void setReplyUser(UserModel user) {
        // Stored as the reply target for the next comment; requestFeed clears it after sending.
        setToUser(user);
    }

    public void setSkipReload(boolean skipReload) {
        this.skipReload = skipReload;
    }
}
