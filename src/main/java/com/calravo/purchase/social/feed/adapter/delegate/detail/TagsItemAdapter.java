/*
 * Delegate for the tag bar in the detail list. It accepts rows whose itemType is 3 in neither case
 * but 2, builds a full-width TagsView with side margins, and tags the view with a fixed string. On
 * bind it hands the row's feed tags and stat URL to the view.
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
import com.calravo.purchase.social.feed.view.TagsView;

import java.util.List;

/**
 * 标签栏
 * Tags Item PosId == 2
 */
public class TagsItemAdapter extends ItemViewDelegate<List<FeedDetailRealModel>> {
    public TagsItemAdapter(Context context, int posId) {
        super(context, posId);
    }

    @Override
    public boolean isForViewType(@NonNull List<FeedDetailRealModel> feedDetailRealModels, int position) {
        // Only itemType 2 matches. The posId passed to the constructor is not consulted.
        return feedDetailRealModels.get(position).getItemType() == 2;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent) {

        TagsView tagsView = new TagsView(context);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // 10 dp on the left and right, and nothing above or below, since the top value is dp2px of
        // 0 and the bottom is a literal 0.
        layoutParams.setMargins(DensityUtils.dp2px(10.0F), DensityUtils.dp2px(0.0F), DensityUtils.dp2px(10.0F), 0);
        tagsView.setLayoutParams(layoutParams);
        // Set once, at creation, so every recycled tags view carries the "FROM_FEED_DETAIL"
        // string.
        tagsView.setTag("FROM_FEED_DETAIL");
        return CommonViewHolder.createViewHolder(tagsView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<FeedDetailRealModel> feedDetailRealModels, final int position, @NonNull CommonViewHolder holder) {
        FeedDetailRealModel feedDetailRealModel = feedDetailRealModels.get(position);
        if (feedDetailRealModel == null) {
            // A null entry leaves the recycled view showing its previous tags.
            return;
        }
        TagsView view = (TagsView) holder.itemView;
        // Besides the tags and stat URL, the view always gets -1L and null for its other two
        // arguments from this delegate.
        view.setData(feedDetailRealModel.getFeedTags(), -1L, null, feedDetailRealModel.getStatUrl());
    }
}
