/*
 * Handles a click on one comment row by passing the comment and its row position to the listener
 * held by the owning CommentItemAdapter.
 */
package com.calravo.purchase.social.feed.adapter.delegate.detail;

import android.view.View;

import com.calravo.purchase.social.bean.CommentModel;

class CommentClickListener implements View.OnClickListener {
    final CommentItemAdapter owner;
    final CommentModel commentModel;
    /**
     * This is the position at the time the row was bound, not looked up again when the click
     * happens.
     */
    final int position;

    CommentClickListener(CommentItemAdapter adapter, CommentModel commentModel, int position) {
        this.owner = adapter;
        this.commentModel = commentModel;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read from the owner at click time, so a null listener makes the click do
        // nothing.
        if (owner.clickListener != null) {
            owner.clickListener.onCommentClick(commentModel, position);
        }
    }
}
