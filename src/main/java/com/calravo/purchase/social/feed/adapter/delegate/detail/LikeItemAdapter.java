/*
 * Delegate for the like row in the detail list. It accepts rows whose itemType is 3 and builds a
 * full-width LikeButtonView with fixed vertical margins. On bind it passes the row's like model
 * list to that view.
 */
package com.calravo.purchase.social.feed.adapter.delegate.detail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.calravo.core.adapter.recyclerview.CommonViewHolder;
import com.calravo.core.adapter.recyclerview.ItemViewDelegate;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.social.bean.FeedDetailRealModel;
import com.calravo.purchase.social.feed.view.LikeButtonView;

import java.util.List;

/**
 * 底部点赞区域
 * 点赞Item PosId == 3
 */
public class LikeItemAdapter extends ItemViewDelegate<List<FeedDetailRealModel>> {

    public LikeItemAdapter(Context context, int posId) {
        super(context, posId);
    }

    @Override
    public boolean isForViewType(@NonNull List<FeedDetailRealModel> feedDetailRealModels, int position) {
        // Only itemType decides the match. The posId given to the constructor is not checked here.
        return feedDetailRealModels.get(position).getItemType() == 3;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        LikeButtonView likeButtonView = new LikeButtonView(context);
        // Full width and content height, so the view's height follows the likes it shows.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        // Only vertical spacing: 10 dp above and 15 dp below, each converted by
        // DensityUtils.dp2px, with no side margins.
        layoutParams.setMargins(0, DensityUtils.dp2px(10.0F), 0, DensityUtils.dp2px(15.0F));
        likeButtonView.setLayoutParams(layoutParams);
        // The view is tagged with the string "FROM_FEED_DETAIL" once, at creation, so every
        // recycled like view carries it.
        likeButtonView.setTag("FROM_FEED_DETAIL");
        return CommonViewHolder.createViewHolder(likeButtonView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<FeedDetailRealModel> feedDetailRealModels, int position, @NonNull CommonViewHolder holder) {
        FeedDetailRealModel feedDetailRealModel = feedDetailRealModels.get(position);
        if (feedDetailRealModel == null) {
            // A null entry leaves the recycled view showing whatever list it was last given.
            return;
        }
        LikeButtonView likeItemView = (LikeButtonView) holder.itemView;
        // The cast relies on onCreateViewHolder always creating a LikeButtonView.
        likeItemView.setItems(feedDetailRealModel.getLikeModelList());
    }
}
