/*
 * Delegate for comment rows in the detail list. It accepts rows whose itemType is 4, builds a
 * CommentItemView for each holder, and on bind fills the view from the row's model. It also
 * attaches a CommentClickListener carrying the row's CommentModel and position, which reports
 * clicks to the OnCommentClickListener given at construction.
 */
package com.calravo.purchase.social.feed.adapter.delegate.detail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.calravo.core.adapter.recyclerview.CommonViewHolder;
import com.calravo.core.adapter.recyclerview.ItemViewDelegate;
import com.calravo.purchase.social.bean.CommentModel;
import com.calravo.purchase.social.bean.FeedDetailRealModel;
import com.calravo.purchase.social.feed.view.CommentItemView;

import java.util.List;

/**
 * 评论Item PosId == 4
 */
public class CommentItemAdapter extends ItemViewDelegate<List<FeedDetailRealModel>> {

    public interface OnCommentClickListener {
        void onCommentClick(CommentModel commentModel, int position);
    }

    /**
     * Package-private so CommentClickListener can read it when a click happens. It may be null.
     */
    OnCommentClickListener clickListener;

    public CommentItemAdapter(Context context, int posId, OnCommentClickListener clickListener) {
        super(context, posId);
        this.clickListener = clickListener;
    }

    @Override
    public boolean isForViewType(@NonNull List<FeedDetailRealModel> feedDetailRealModels, int position) {
        // Only itemType decides the match. The posId passed to the constructor is not consulted
        // here.
        return feedDetailRealModels.get(position).getItemType() == 4;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        return CommonViewHolder.createViewHolder(new CommentItemView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull List<FeedDetailRealModel> feedDetailRealModels, final int position, @NonNull CommonViewHolder holder) {
        FeedDetailRealModel feedDetailRealModel = feedDetailRealModels.get(position);
        if (feedDetailRealModel == null) {
            // A null entry leaves the recycled view as it was, without new data or a new click
            // listener.
            return;
        }
        // The cast holds because onCreateViewHolder always wraps a CommentItemView.
        CommentItemView commentItemView = (CommentItemView) holder.itemView;
        final CommentModel commentModel = feedDetailRealModel.getComment();
        commentItemView.bind(feedDetailRealModel);
        // A new listener replaces the earlier one on each bind, so a recycled view reports the
        // comment and position of its latest row.
        commentItemView.setOnClickListener(new CommentClickListener(this, commentModel, position));
    }
}
