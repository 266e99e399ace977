/*
 * Shows a user header row, a list of content items and a load-state footer in a vertical list,
 * with pull-to-refresh and load-more. The activity is its own SlideImagePresenter view: process
 * and pull-down both call loadSlides, load-more calls loadLocalSlides, and the presenter answers
 * through showContent, setState and onRefreshDone. The top bar is hidden, so back navigation comes
 * through onClickBack. Both the adapter's UserHeaderItem and the separate FeedUserHeader get this
 * activity as their listener.
 */
package com.calravo.purchase.social.feed.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.adapter.recyclerview.LinearLayoutManager;
import com.calravo.core.adapter.recyclerview.OnLoadMoreListener;
import com.calravo.core.adapter.recyclerview.decoration.ColorDividerDecoration;
import com.calravo.core.ultrapulltorefresh.PtrSlotFrameLayout;
import com.calravo.core.ultrapulltorefresh.ptr.PtrDefaultHandler;
import com.calravo.core.ultrapulltorefresh.ptr.PtrFrameLayout;
import com.calravo.core.ultrapulltorefresh.ptr.PtrHandler;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.social.feed.adapter.FeedBeanListAdapter;
import com.calravo.purchase.social.feed.adapter.delegate.PublicFooterAdapter;
import com.calravo.purchase.social.feed.adapter.header.UserHeaderItem;
import com.calravo.purchase.social.feed.controller.SlideImagePresenter;

/**
 * 我图文列表<br/>
 * 以LoadMore的方式加载数据。<br/>
 */
public class MySlideImageActivity extends BaseMVPActivity implements
        OnLoadMoreListener,
        PtrHandler,
        UserHeaderItem.BackClickListener,
        SlideImagePresenter.SlideImageView {

    private EmptyView emptyView;
    private RecyclerView recyclerView;
    private FeedBeanListAdapter adapter;
    private UserHeaderItem helper;
    private PublicFooterAdapter callback;
    private PtrSlotFrameLayout refreshLayout;
    /**
     * This header is created with the activity so that setViewListener can attach to it before
     * data arrives. showContent binds it through mViewFinder, apart from the adapter's
     * UserHeaderItem.
     */
    private FeedUserHeader userHeader = new FeedUserHeader();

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
        // Hiding the top bar leaves the header listeners as the only route to onClickBack.
        ViewUtils.setGone(topBarView, true);

        emptyView = (EmptyView) mViewFinder.findViewById(R.id.emptyView);
        recyclerView = (RecyclerView) mViewFinder.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        // The divider gets a size of 10dp converted to pixels and the color_f3f3f3 color.
        recyclerView.addItemDecoration(new ColorDividerDecoration(this,
                1,
                DensityUtils.dp2px(10.0f),
                getResources().getColor(R.color.color_f3f3f3)));

        SlideImagePresenter presenter = (SlideImagePresenter) getPresenter();
        presenter.setEmptyView(emptyView);

        refreshLayout = (PtrSlotFrameLayout) mViewFinder.findViewById(R.id.store_house_ptr_frame);
        refreshLayout.setPtrHandler(this);
        // Load-more is driven at a threshold of 3 and calls onLoadMore.
        layoutManager.setLoadMoreThreshold(3);
        layoutManager.setOnLoadMoreListener(this);
    }

    @Override
    protected void setViewListener() {
        // The adapter's header gets its listener later, in showContent, because it does not exist
        // yet.
        userHeader.setListener(this);
    }

    @Override
    protected void process() {
        ((SlideImagePresenter) getPresenter()).loadSlides();
    }

    @Override
    protected int setContentView() {
        return R.layout.social_my_slide_image_activity;
    }

    protected SlideImagePresenter buildPresenter() {
        return new SlideImagePresenter(false, buildUi());
    }

    protected SlideImagePresenter.SlideImageView buildUi() {
        return this;
    }

    /**
     * Starts the page with a plain intent that carries no extras.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MySlideImageActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        ((SlideImagePresenter) getPresenter()).loadSlides();
    }

    @Override
    public void onLoadMore() {
        ((SlideImagePresenter) getPresenter()).loadLocalSlides();
    }

    @Override
    public void showContent() {
        if (adapter == null) {
            if (helper == null) {
                helper = new UserHeaderItem(this,
                        ((SlideImagePresenter) getPresenter()).getUserModel(),
                        ((SlideImagePresenter) getPresenter()).getSummaryInfo());
            }
            // Set only when the adapter is first built, since this branch runs once.
            helper.setListener(this);
            if (callback == null) {
                callback = new PublicFooterAdapter(this);
            }
            adapter = new FeedBeanListAdapter(this,
                    ((SlideImagePresenter) getPresenter()).getContentList(),
                    helper,
                    callback);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Runs on every call, so this header is bound to the presenter's current list, user and
        // summary, while the adapter's header is built only once.
        userHeader.bind(this,
                mViewFinder,
                ((SlideImagePresenter) getPresenter()).getContentList(),
                ((SlideImagePresenter) getPresenter()).getUserModel(),
                ((SlideImagePresenter) getPresenter()).getSummaryInfo());
    }

    @Override
    public void setState(boolean loading, boolean isEnd) {
        // Footer state that arrives before the first showContent is dropped.
        if (callback != null) {
            callback.setState(loading, isEnd);
        }
    }

    @Override
    public void onRefreshDone() {
        refreshLayout.refreshComplete();
    }

    @Override
    public void onClickBack(View view) {
        // Goes through onBackPressed, so the closing transition runs here too.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.overrideTransitionAnim(this, true);
    }

}
