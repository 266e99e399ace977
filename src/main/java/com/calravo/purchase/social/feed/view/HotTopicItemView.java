/*
 * Horizontal strip of hot-topic banners, backed by a RecyclerView with a horizontal
 * LinearLayoutManager. setBanners installs a fresh BannerAdapter over the given list. The adapter
 * creates a BannerImageView for each holder, sizes it from the screen width and the banner's image
 * scale, and attaches a BannerClickListener. A scroll listener tells an optional
 * TopicScrollCallBack whether the strip is moving; it reads the callback field at event time, so
 * the callback may be set before or after the banners.
 */
package com.calravo.purchase.social.feed.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calravo.core.adapter.recyclerview.RecyclerViewHolder;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;

import java.util.List;

public class HotTopicItemView extends RelativeLayout {
    private RecyclerView topicList;

    public HotTopicItemView(Context context) {
        super(context);
        initViews();
    }

    public HotTopicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HotTopicItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.social_hot_topic_view, this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        topicList = (RecyclerView) findViewById(R.id.rv_topic_list);
        topicList.setLayoutManager(manager);
        topicList.addItemDecoration(new HotTopicSpacingDecoration(this));
        topicList.setOnScrollListener(new ScrollListener());
    }


    /**
     * Each call replaces the adapter rather than updating the old one, so the list is rebuilt from
     * the new banners. A null list gives zero items.
     */
    public void setBanners(List<Banner> banners) {
        BannerAdapter adapter = new BannerAdapter(banners);
        topicList.setAdapter(adapter);
    }

    class BannerAdapter extends RecyclerView.Adapter {
        /** The view this adapter fills (read by BannerClickListener). */
        final HotTopicItemView hotTopicView = HotTopicItemView.this;
        private List<Banner> banners;

        BannerAdapter(List<Banner> banners) {
            this.banners = banners;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createBannerHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindBanner((RecyclerViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return banners == null ? 0 : banners.size();
        }

        public RecyclerViewHolder createBannerHolder(ViewGroup parent, int viewType) {
            BannerImageView imageView = new BannerImageView(getContext());
            return RecyclerViewHolder.create(imageView);
        }

        public void bindBanner(RecyclerViewHolder holder, int position) {
            Banner banner = banners.get(position);
            if (banner == null) {
                return;
            }
            BannerImageView itemView = (BannerImageView) holder.itemView;
            // About two and a half tiles fit across: 30dp is taken from the screen width and the
            // rest is divided by 2.5. With a 1080px screen and dp2px(30) returning 90, the width
            // is 990 / 2.5 = 396, and an image scale of 2 gives a height of 396 / 2 = 198.
            int width = (int) ((AppUtils.getScreenWidth() - DensityUtils.dp2px(30.0F)) / 2.5f);
            itemView.setImage(width, (int) (1.0f * width / banner.getImgScale()), banner.getImgUrl());
            // A new listener is attached on every bind, so a recycled holder carries the position
            // and banner of its latest bind.
            holder.itemView.setOnClickListener(new BannerClickListener(this, position, banner));
        }
    }

    private TopicScrollCallBack scrollCallBack;

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // With no callback registered, scroll events are ignored. Otherwise idle reports
            // false, dragging or settling report true, and any other state reports nothing.
            if (scrollCallBack != null) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        scrollCallBack.onTopicScroll(false);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        scrollCallBack.onTopicScroll(true);
                        break;
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only a positive horizontal delta reports scrolling here; a dx of zero or less relies
            // on the state changes above.
            if (dx > 0 && scrollCallBack != null) {
                scrollCallBack.onTopicScroll(true);
            }
        }
    }

    /**
     * 是否正在滚动
     */
    public interface TopicScrollCallBack {
        void onTopicScroll(boolean flag);
    }

    public void setTopicScrollCallBack(TopicScrollCallBack scrollCallBack) {
        this.scrollCallBack = scrollCallBack;
    }
}
