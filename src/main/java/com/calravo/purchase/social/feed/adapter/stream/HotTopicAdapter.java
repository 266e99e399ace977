/*
 * Shows the hot-topic strip at the top of the feed as one HotTopicItemView header. The banners and
 * scroll callback given to the constructor are kept and pushed into that view on each bind.
 */
package com.calravo.purchase.social.feed.adapter.stream;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.calravo.core.adapter.recyclerview.BaseHeaderAdapter;
import com.calravo.core.adapter.recyclerview.ViewHolder;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.social.feed.view.HotTopicItemView;

import java.util.List;

/**
 * 动态流  显示头部热门话题
 */
public class HotTopicAdapter extends BaseHeaderAdapter {
    private List<Banner> banners;
    private HotTopicItemView.TopicScrollCallBack topicCallback;
    public HotTopicAdapter(Context context, List<Banner> banners,
                           HotTopicItemView.TopicScrollCallBack topicCallback) {
        super(context, Integer.MIN_VALUE);
        this.banners = banners;
        this.topicCallback = topicCallback;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected int getItemCount() {
        return 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        ViewHolder viewHolder = null;
        // viewType is compared with Integer.MIN_VALUE, the value the constructor passes to the
        // base class; any other value leaves the holder null.
        switch (viewType) {
            case Integer.MIN_VALUE:
                viewHolder = ViewHolder.create(new HotTopicItemView(context));
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder) {
        // With a null or empty banner list nothing is set, so neither the banners nor the callback
        // reach the view.
        if (banners != null && banners.size() > 0) {
            HotTopicItemView hotTopicItemView = (HotTopicItemView) holder.itemView;
            hotTopicItemView.setBanners(banners);
            hotTopicItemView.setTopicScrollCallBack(topicCallback);
        }
    }

    @Override
    protected void onUnbindViewHolder(@NonNull ViewHolder holder) {
        //no use
    }
}
