/*
 * Shows a tag's feed items in a two-span grid under a header row, with a load-state footer row,
 * pull-to-refresh, load-more and a bottom-bar button that opens an image picker. The activity is
 * its own FeedTagPresenter view: process calls queryTagInfo, and the presenter answers through
 * showContent, setState, showEmpty, setHasTag and onRefreshDone. Pull-down calls loadTagFeeds,
 * load-more calls loadLocalTagFeeds, and item-visibility reports that carry a direction are
 * forwarded to the presenter. The activity is registered on the default EventBus from onCreate to
 * onDestroy, so a publish-finished event can reset the presenter. GridDividerDecoration reserves
 * gaps around the items and draws the divider drawable into them.
 */
package com.calravo.purchase.social.feed.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.adapter.recyclerview.OnItemVisibleListener;
import com.calravo.core.adapter.recyclerview.OnLoadMoreListener;
import com.calravo.core.adapter.recyclerview.PVGridLayoutManager;
import com.calravo.core.ultrapulltorefresh.PtrSlotFrameLayout;
import com.calravo.core.ultrapulltorefresh.ptr.PtrDefaultHandler;
import com.calravo.core.ultrapulltorefresh.ptr.PtrFrameLayout;
import com.calravo.core.ultrapulltorefresh.ptr.PtrHandler;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.social.common.SocialEvent;
import com.calravo.purchase.social.feed.adapter.FeedTagListAdapter;
import com.calravo.purchase.social.feed.adapter.delegate.PublicFooterAdapter;
import com.calravo.purchase.social.feed.adapter.taglist.TagHeaderItem;
import com.calravo.purchase.social.feed.controller.FeedTagPresenter;
import com.calravo.purchase.statistic.tracking.UmengStat;

import de.greenrobot.event.EventBus;

/**
 * 图签列表<br/>
 * 以LoadMore的方式加载数据。<br/>
 */
public class FeedTagListActivity extends BaseMVPActivity implements
        View.OnClickListener,
        OnLoadMoreListener,
        OnItemVisibleListener,
        PtrHandler,
        FeedTagPresenter.FeedTagView {

    private EmptyView emptyView;
    RecyclerView recyclerView;

    /**
     * Its clicks reach onClick, the only view this activity listens to directly.
     */
    private LinearLayout bottomSlideButton;

    /**
     * Null until the first showContent; showEmpty checks it before notifying.
     */
    private FeedTagListAdapter tagAdapter;
    /**
     * Header item passed to the adapter; it is built once, from the presenter's tag data.
     */
    private TagHeaderItem tagHelper;
    /**
     * Footer passed to the adapter; setState drives it once it exists.
     */
    private PublicFooterAdapter tagCallback;

    private PtrSlotFrameLayout refreshLayout;

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected BaseView getUi() {
        return buildUi();
    }

    @Override
    protected void initViews() {
        emptyView = (EmptyView) mViewFinder.findViewById(R.id.emptyView);
        recyclerView = (RecyclerView) mViewFinder.findViewById(R.id.recycler_view);
        bottomSlideButton = (LinearLayout) mViewFinder.findViewById(R.id.slide_image_button);

        // The empty view is made transparent, and the list gets the color_f3f3f3 background.
        emptyView.setBackgroundColor(Color.TRANSPARENT);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.color_f3f3f3));

        // Two spans; TagSpanSizeLookup chooses the span for each position.
        PVGridLayoutManager layoutManager = new PVGridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new TagSpanSizeLookup(this));
        // Load-more is driven by this manager with a threshold of 4 and calls onLoadMore.
        layoutManager.setLoadMoreThreshold(4);
        layoutManager.setOnLoadMoreListener(this);
        // Visibility reports reach both onItemVisible overloads, but only the three-argument one
        // does anything.
        layoutManager.setOnItemVisibleListener(this);
        recyclerView.setLayoutManager(layoutManager);
        // Adds the divider offsets and drawing defined by the inner class below.
        recyclerView.addItemDecoration(new GridDividerDecoration(this));

        ((FeedTagPresenter) getPresenter()).setEmptyView(emptyView);

        topBarView.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
        // 固定标题
        topBarView.getMiddleView().setTopBarTitle(R.string.social_slide_image_text);
        refreshLayout = (PtrSlotFrameLayout) mViewFinder.findViewById(R.id.store_house_ptr_frame);
        refreshLayout.setPtrHandler(this);
        // bottom slide bar should be gone defaultly.
        ViewUtils.setGone(bottomBarView, true);
    }

    @Override
    protected void setViewListener() {
        topBarView.getLeftView().setOnLeftTextViewClickListener(new ActivityBackClickListener(this));
        bottomSlideButton.setOnClickListener(this);
    }

    @Override
    protected void process() {
        ((FeedTagPresenter) getPresenter()).queryTagInfo();
    }

    @Override
    protected int setContentView() {
        return R.layout.social_recyclerview_basic_content;
    }

    @Override
    protected int setBottomView() {
        return R.layout.social_tag_list_bottom_bar;
    }

    protected FeedTagPresenter buildPresenter() {
        // Passes this activity as the view through buildUi.
        return new FeedTagPresenter(false, buildUi());
    }

    protected FeedTagPresenter.FeedTagView buildUi() {
        return this;
    }

    @Override
    public void showContent() {
        if (tagAdapter == null) {
            if (tagHelper == null) {
                // The header reads getTagInfo and getNoneTagImgUrl only at this point; later
                // showContent calls do not rebuild it.
                tagHelper = new TagHeaderItem(this,
                        ((FeedTagPresenter) getPresenter()).getTagInfo(),
                        ((FeedTagPresenter) getPresenter()).getNoneTagImgUrl());
            }
            if (tagCallback == null) {
                tagCallback = new PublicFooterAdapter(this);
            }
            tagAdapter = new FeedTagListAdapter(this,
                    ((FeedTagPresenter) getPresenter()).getFeedList(),
                    tagHelper,
                    tagCallback);
            recyclerView.setAdapter(tagAdapter);
        }
        // Unlike the detail page, the notify runs on every call, including right after the adapter
        // is created.
        tagAdapter.notifyDataSetChanged();
    }

    @Override
    public void setState(boolean loading, boolean noMore) {
        // Before the first showContent there is no footer, so the state is dropped, not stored.
        if (tagCallback != null) {
            tagCallback.setState(loading, noMore);
        }
    }

    @Override
    public void onRefreshDone() {
        refreshLayout.refreshComplete();
    }

    @Override
    public void showEmpty() {
        // Does nothing until showContent has built the adapter.
        if (tagAdapter != null) {
            tagAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setHasTag(boolean has) {
        // setGone takes the hidden state, so true shows the bar and false hides it.
        ViewUtils.setGone(bottomBarView, !has);
    }

    @Override
    public void onClick(View view) {
        // Only the slide image button is handled; other ids fall through with no effect.
        switch (view.getId()) {
            case R.id.slide_image_button:
                // 统计打开图签编辑的点击次数
                UmengStat.trackEvent(this, "social_photo_tagdet");
                ((FeedTagPresenter) getPresenter()).openImagePicker();
                break;
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Uses the list field, not the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        ((FeedTagPresenter) getPresenter()).loadTagFeeds();
    }

    @Override
    public void onLoadMore() {
        ((FeedTagPresenter) getPresenter()).loadLocalTagFeeds();
    }

    @Override
    public void onItemVisible(int fromPosition, int moveSize) {
    }

    @Override
    public void onItemVisible(int fromPosition, int moveSize, boolean forward) {
        ((FeedTagPresenter) getPresenter()).onItemVisible(fromPosition, moveSize, forward);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering after super.onCreate and unregistering in onDestroy limits event delivery to
        // this activity's lifetime and lets the bus drop its reference to the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread for each posted
     * SocialEvent while the activity is registered.
     */
    public void onEventMainThread(SocialEvent event) {
        // The constant is on the left, so a null event name is simply ignored; any other name does
        // nothing.
        if ("PHOTO_PUBLISH_FINISH".equals(event.getEvent())) {
            ((FeedTagPresenter) getPresenter()).resetState();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.overrideTransitionAnim(this, true);
    }

    /**
     * Works on the item positions and visible children of the list it is added to, using the
     * drawable's intrinsic width and height as the divider thickness.
     */
    private class GridDividerDecoration extends RecyclerView.ItemDecoration {

        private Drawable divider;

        public GridDividerDecoration(Context context) {
            divider = context.getResources().getDrawable(R.drawable.bg_special_divider);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Both passes draw into the canvas before the items are drawn, so the dividers appear
            // in the gaps reserved by getItemOffsets.
            drawHorizontalDividers(c, parent);
            drawVerticalDividers(c, parent);
        }

        /**
         * Returns -1 for any other manager; in Java x % -1 is 0, so the checks against 1 that use
         * this value never match in that case.
         */
        private int resolveSpanCount(RecyclerView parent) {
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            if (lm instanceof GridLayoutManager) {
                return ((GridLayoutManager) lm).getSpanCount();
            } else if (lm instanceof StaggeredGridLayoutManager) {
                return ((StaggeredGridLayoutManager) lm).getSpanCount();
            }
            return -1;
        }

        public void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
            int childCount = parent.getChildCount();
            // Skips the last visible child.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                final int left = child.getLeft() - params.leftMargin;
                final int right = child.getRight() + params.rightMargin
                        + divider.getIntrinsicWidth();
                // Each bar lies just below the child's bottom margin and spans the child plus its
                // margins and one divider width; for example, a bottom of 300, a margin of 0 and
                // an intrinsic height of 2 give a bar from 300 to 302.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }

        public void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
            int childCount = parent.getChildCount();
            // i counts visible children, not adapter positions, so which child gets the extra bar
            // depends on what is currently on screen.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                int top;
                int bottom;
                int left;
                int right;
                // With two spans this matches every odd child index; those children also get a bar
                // at the list's left edge, starting at their left margin.
                if (i % resolveSpanCount(parent) == 1) {
                    top = child.getTop() - params.topMargin;
                    bottom = child.getBottom() + params.bottomMargin + divider.getIntrinsicWidth();
                    left = params.leftMargin;
                    right = left + divider.getIntrinsicWidth();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
                // Every child in the loop gets a bar just right of its right margin, as tall as
                // the child plus its vertical margins.
                top = child.getTop() - params.topMargin;
                bottom = child.getBottom() + params.bottomMargin;
                left = child.getRight() + params.rightMargin;
                right = left + divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            int spanCount = resolveSpanCount(parent);
            if (itemPosition == 0) {
                // header
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                // footer
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else if (itemPosition % spanCount == 1) {
                // With spanCount 2, positions 1, 3 and 5 take this branch and get gaps on both
                // sides; position 2 falls to the else branch and gets only right and bottom gaps.
                outRect.set(divider.getIntrinsicWidth(), 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
            }
        }
    }
}
