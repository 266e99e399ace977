/*
 * Delegate for the product content row in the detail list. It accepts rows whose itemType is 1,
 * builds an ImageTextProductItemView for each holder, and on bind passes it the row's content and
 * stat URL.
 */
package com.calravo.purchase.social.feed.adapter.delegate.detail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.calravo.core.adapter.recyclerview.CommonViewHolder;
import com.calravo.core.adapter.recyclerview.ItemViewDelegate;
import com.calravo.purchase.social.bean.FeedDetailRealModel;
import com.calravo.purchase.social.feed.view.ImageTextProductItemView;

import java.util.List;

/**
 * 商品Items PosId == 1
 */
public class ProductItemAdapter extends ItemViewDelegate<List<FeedDetailRealModel>> {
    public ProductItemAdapter(Context context, int posId) {
        super(context, posId);
    }

    @Override
    public boolean isForViewType(@NonNull List<FeedDetailRealModel> feedDetailRealModels, int position) {
        // The match depends on itemType only, not on the posId given to the constructor.
        return feedDetailRealModels.get(position).getItemType() == 1;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        // Unlike the other detail delegates, this view is given no layout params or margins here.
        return CommonViewHolder.createViewHolder(new ImageTextProductItemView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull List<FeedDetailRealModel> feedDetailRealModels, final int position, @NonNull CommonViewHolder holder) {
        FeedDetailRealModel feedDetailRealModel = feedDetailRealModels.get(position);
        if (feedDetailRealModel == null) {
            // A null entry skips binding, so the recycled view keeps its previous content.
            return;
        }
        ImageTextProductItemView view = (ImageTextProductItemView) holder.itemView;
        // The stat URL is passed along with the content so the view has both from the same row.
        view.bind(feedDetailRealModel.getContent(), feedDetailRealModel.getStatUrl());
    }
}
