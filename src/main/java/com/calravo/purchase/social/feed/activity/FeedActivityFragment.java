/*
 * Shows the social feed as a vertical list under a pull-to-refresh frame, with a hot-topic header
 * and a load-more footer, driven by a FeedListPresenter for which this fragment is the view.
 * onViewCreated binds the views and hooks the layout manager, refresh frame and scroll listener
 * back to this fragment. onActivityCreated then starts the first load. The presenter answers
 * through showContent, hideLoading and setState. Pull-to-refresh reloads through loadFeeds.
 * Reaching the list end calls loadLocalFeeds. Exposure ranges from the layout manager and
 * scrolling in the topic header also come back here.
 */
package com.calravo.purchase.social.feed.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.core.adapter.recyclerview.LoadMoreScrollListener;
import com.calravo.core.adapter.recyclerview.PVLinearLayoutManager;
import com.calravo.core.adapter.recyclerview.PVListener;
import com.calravo.core.adapter.recyclerview.decoration.DividerItemDecoration;
import com.calravo.core.fragment.PresenterFragment;
import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.ultrapulltorefresh.PtrSlotFrameLayout;
import com.calravo.core.ultrapulltorefresh.ptr.PtrDefaultHandler;
import com.calravo.core.ultrapulltorefresh.ptr.PtrFrameLayout;
import com.calravo.core.ultrapulltorefresh.ptr.PtrHandler;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.core.view.BaseView;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.mask.MaskDialog;
import com.calravo.purchase.social.feed.adapter.FeedBeanAdapter;
import com.calravo.purchase.social.feed.adapter.delegate.PublicFooterAdapter;
import com.calravo.purchase.social.feed.adapter.stream.HotTopicAdapter;
import com.calravo.purchase.social.feed.controller.FeedListPresenter;
import com.calravo.purchase.social.feed.view.HotTopicItemView;
import com.calravo.purchase.statistic.culiustat.CalravoStat;

public class FeedActivityFragment extends PresenterFragment implements PVListener,
        LoadMoreScrollListener.OnLoadMoreListener, PtrHandler,
        FeedListPresenter.FeedListView, HotTopicItemView.TopicScrollCallBack {
    private RecyclerView recyclerView;
    private FeedBeanAdapter feedAdapter;
    private PublicFooterAdapter loadMoreView;
    private HotTopicAdapter headerAdapter;
    EmptyView emptyView;
    private PtrSlotFrameLayout refreshLayout;

    /**
     * Delegates to createPresenter8, which is protected and can be overridden to supply another
     * FeedListPresenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createPresenter8();
    }

    /**
     * The view handed to the base class is the same object given to the presenter, both taken from
     * getPresenterCallback.
     */
    @Override
    protected BaseView createModel() {
        return getPresenterCallback();
    }

    /**
     * Builds the presenter with the flag true and the view from getPresenterCallback.
     */
    protected FeedListPresenter createPresenter8() {
        return new FeedListPresenter(true, getPresenterCallback());
    }

    /**
     * createPresenter8 and createModel both use this method, so overriding it changes the view for
     * both.
     */
    protected FeedListPresenter.FeedListView getPresenterCallback() {
        return this;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.social_recyclerview_basic_content, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);

        // 列表初始化
        emptyView = (EmptyView) viewHelper.findView(R.id.emptyView);
        recyclerView = (RecyclerView) viewHelper.findView(R.id.recycler_view);
        // The layout manager reports exposed item ranges back through onItemsExposed, using the
        // effective time taken from CalravoStat.
        PVLinearLayoutManager layoutManager = new PVLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setPageType(2);
        layoutManager.setPVListener(this);
        layoutManager.setEffectiveTime((long) CalravoStat.getInstance().getEffectiveTime());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                LinearLayoutManager.VERTICAL, DensityUtils.dp2px(10.0F), getResources().getColor(R.color.color_f3f3f3)));
        ((FeedListPresenter) getPresenter()).setEmptyView(emptyView);

        // setPtrHandler(this) routes checkCanDoRefresh and onRefreshBegin to this fragment.
        refreshLayout = (PtrSlotFrameLayout) viewHelper.findView(R.id.store_house_ptr_frame);
        refreshLayout.setPtrHandler(this);
        // The go-top button belongs to the empty view, and its listener scrolls through the same
        // layout manager the list uses.
        emptyView.getGoPageTopBtn().setOnClickListener(new ScrollToTopListener(this, layoutManager));
        // The scroll listener calls onLoadMore when the list nears its end.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        // Runs on first creation, and onHiddenChanged repeats it each time the fragment is shown
        // again.
        showNotificationBell();
    }

    /**
     * The host's top bar (Main's) shows the notifications bell while the feed is shown; the next
     * tab's top bar style hides it again.
     */
    private void showNotificationBell() {
        if (getActivity() instanceof BaseMVPActivity) {
            ViewUtils.setGone(((BaseMVPActivity) getActivity()).getTopbar().getRightView().getSocialTopbarNotificationView(), false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The first load starts here, after onViewCreated has found the list and refresh views, so
        // showContent and hideLoading find their fields set.
        super.onActivityCreated(savedInstanceState);

        ((FeedListPresenter) getPresenter()).loadFeeds();
    }

    @Override
    public void showContent() {
        // The first call builds the adapter from the presenter's content list with the header and
        // footer, and later calls only notify it. That relies on the adapter reading the list
        // returned by getContentList.
        if (feedAdapter == null) {
            if (loadMoreView == null) {
                loadMoreView = new PublicFooterAdapter(getActivity());
                // The footer starts enabled but not shown. setState does nothing until this footer
                // exists.
                setState(true, false);

            }
            if (headerAdapter == null) {
                // Passing this fragment as the scroll callback lets horizontal scrolling in the
                // topic header switch pull-to-refresh off and on through onTopicScroll.
                headerAdapter = new HotTopicAdapter(getActivity(), ((FeedListPresenter) getPresenter()).getTopicBanners(), this);
            }
            feedAdapter = new FeedBeanAdapter(getActivity(), ((FeedListPresenter) getPresenter()).getContentList(), headerAdapter, loadMoreView);
            recyclerView.setAdapter(feedAdapter);
        } else {
            feedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isAvailable() {
        return !isUnavailable();
    }

    @Override
    public void hideLoading() {
        // Ends the pull-to-refresh animation whether the load came from a pull or from the first
        // load.
        refreshLayout.refreshComplete();// 隐藏下拉控件
    }

    @Override
    public void setState(boolean enable, boolean show) {
        // Calls that arrive before showContent has created the footer are dropped.
        if (loadMoreView != null) {
            loadMoreView.setState(enable, show);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the recycler view itself rather than the passed content view, so a pull only
        // starts when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        ((FeedListPresenter) getPresenter()).loadFeeds();
    }

    /**
     * Paging goes through loadLocalFeeds, not loadFeeds, which is kept for the first load and for
     * refreshes.
     */
    @Override
    public void onLoadMore() {
        ((FeedListPresenter) getPresenter()).loadLocalFeeds();
    }

    public MaskDialog getMaskView() {
        return ((FeedListPresenter) getPresenter()).getMaskView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition to visible resets the presenter's model and shows the bell again;
        // hiding does nothing extra.
        if (!hidden) {
            ((FeedListPresenter) getPresenter()).resetModel();
            showNotificationBell();
        }
    }

    @Override
    public void onTopicScroll(boolean enable) {
        // Guards against a header callback arriving before onViewCreated has found the refresh
        // layout.
        if (refreshLayout != null) {
            refreshLayout.setRefreshEnabled(enable);
        }
    }

    /**
     * The two exposure callbacks are routed separately: a plain range goes to reportExposure, and
     * a range with a flag goes to onItemVisible.
     */
    @Override
    public void onItemsExposed(int minimumPos, int maximumPos) {
        ((FeedListPresenter) getPresenter()).reportExposure(minimumPos, maximumPos);
    }

    @Override
    public void onItemsExposed(int start, int end, boolean flag) {
        ((FeedListPresenter) getPresenter()).onItemVisible(start, end, flag);

    }

    @Override
    public void setGoTopVisible(boolean show) {
        // ScrollToTopListener also hides this button after it is tapped.
        if (show) {
            emptyView.showGoPageTopBtn();
        } else {
            emptyView.hideGoPageTopBtn();
        }
    }
}
