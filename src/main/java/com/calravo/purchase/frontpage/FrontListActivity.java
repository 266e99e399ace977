/*
 * Hosts a generic pull-to-refresh list screen whose content comes from FrontListPresenter, with
 * this activity acting as the presenter's view. The presenter is created through newPresenter and
 * uiCallback, which subclasses can override, and process asks it to load data after the title is
 * taken from the textTitle extra. Pulling down calls refreshList, and reaching the backward
 * position calls loadNextPage; the presenter in turn adds a header, a last-page footer or an
 * adapter through the view methods. A ScrollPvTracker subclass gathers item page views, reporting
 * them on pause and resetting on resume.
 */
package com.calravo.purchase.frontpage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.pulltorefresh.library.PullToRefreshListView;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.util.FooterHelper;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.statistic.ScrollPvTracker;

/**
 * 通用列表页
 */
public class FrontListActivity extends BaseMVPActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        PullToRefreshBase.OnBackWardPositionVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView>,
        FrontListPresenter.FrontListView {

    private PullToRefreshListView refreshList;
    private ListView listView;
    private EmptyView emptyView;
    private View footerView = null;
    private View headerView = null;
    /**
     * Created with the activity, so it exists before setViewListener binds it and before onPause
     * reports.
     */
    private ScrollTracker scrollTracker = new ScrollTracker();

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected BaseView getUi() {
        return uiCallback();
    }

    @Override
    protected void process() {
        // 初始化
        topBarView.setTopBarStyle(TopBarStyle.BASIC_STYLE);
        Intent intent = getIntent();
        if (intent != null) {
            setTitleText(intent.getStringExtra("textTitle"));
        }
        ((FrontListPresenter) getPresenter()).loadData();
    }

    @Override
    protected void initViews() {
        emptyView = (EmptyView) mViewFinder.find(R.id.emptyView);
        emptyView.init();
        ((FrontListPresenter) getPresenter()).setEmptyView(emptyView);

        // 初始化列表
        refreshList = (PullToRefreshListView) mViewFinder
                .find(R.id.pullToRefreshListView_brandItem);
        listView = refreshList.getRefreshableView();
        // Only pull-from-start is enabled; further pages load through the backward-position
        // callback instead of a pull-up.
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void setViewListener() {
        refreshList.setOnRefreshListener(this);
        // Position 4 is handed to the library's backward-position check, whose callback
        // onBackWardPositionVisible loads the next page.
        refreshList.setBackWardPosition(4);
        refreshList.setOnBackWardPositionVisibleListener(this);
        // Needs the presenter's list config and, for the delegate path, the emptyView found in
        // initViews; if emptyView is still null, the tracker is attached directly.
        bindScrollListener(refreshList);

        // topbar
        topBarView.getLeftView().setOnLeftTextViewClickListener(
                new BackClickListener(this));
        topBarView.getRightView().setOnRightTextViewClickListener(
                new MainPageClickListener(this));
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public void onLoadFinished() {
        refreshList.onRefreshComplete();
    }

    @Override
    public void setHeaderView(View headerView) {
        // Only the first header is kept; later calls are ignored, so the list never gets two
        // headers.
        if (this.headerView == null) {
            this.headerView = headerView;
            listView.addHeaderView(this.headerView);
        }
    }

    @Override
    public void addLastPageView(View footerView) {
        // At most one footer is attached at a time, and removeLastPageView clears the field so a
        // later call can add one again. A null argument means the default footer built with the
        // footer_zdm text is used.
        if (this.footerView == null) {
            // 如果UI没有自定义footer, 就使用基础的footer.
            if (footerView == null) {
                String footerText = CalravoApplication.getAppContext()
                        .getString(R.string.footer_zdm);
                this.footerView = FooterHelper.createFooterView(this, listView, footerText);
            } else {
                // UI自定义footer
                this.footerView = footerView;
            }
            listView.addFooterView(this.footerView);
            Logger.debug("Front[FrontListActivity]", "======addLastPageView");
        }
    }

    @Override
    public void removeLastPageView() {
        if (this.footerView != null) {
            listView.removeFooterView(this.footerView);
            this.footerView = null;
        }
    }

    @Override
    public View getLastPageView() {
        return this.footerView;
    }

    @Override
    public boolean isUnavailable() {
        // Reports the view as unavailable once the activity is finishing.
        return isFinishing();
    }

    protected FrontListPresenter newPresenter() {
        return new FrontListPresenter(this);
    }

    protected FrontListPresenter.FrontListView uiCallback() {
        return this;
    }

    @Override
    public void setListAdapter2(BaseAdapter adapter, int pageType) {
        // pageType is not used here; the adapter is set as given.
        listView.setAdapter(adapter);
    }

    @Override
    public void setColumnCount(int multiplier) {
        // The column count becomes the tracker's multiplier, replacing the list style set in
        // bindScrollListener.
        scrollTracker.setMultiplier(multiplier);
    }

    @Override
    protected int setContentView() {
        return R.layout.brand_item_activity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences arg0, String arg1) {
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        ((FrontListPresenter) getPresenter()).refreshList();
    }

    @Override
    public void onBackWardPositionVisible() {
        ((FrontListPresenter) getPresenter()).loadNextPage();
    }

    @Override
    public int getHeaderViewCount() {
        return listView.getHeaderViewsCount();
    }

    public void setTitleText(String text) {
        if (!TextUtils.isEmpty(text)) {
            topBarView.getMiddleView().setTopBarTitle(text);
        }
    }

    private class ScrollTracker extends ScrollPvTracker {
        @Override
        public String buildItemKeys(int start, int j) {
            // Item keys for a visible range come from the presenter's stat URL builder.
            return ((FrontListPresenter) getPresenter()).buildStatUrl(start, j);
        }
    }

    private void bindScrollListener(
            PullToRefreshListView refreshList) {
        scrollTracker.setMultiplier(
                ((FrontListPresenter) getPresenter()).getListConfig().getListStyle());
        attachScrollListener(refreshList, scrollTracker);
    }
    /**
     * When the empty view offers a delegate scroll listener, the given listener is wrapped by it
     * and the delegate is set on the list, so both the empty view and tracking see scroll events;
     * otherwise the tracker is set directly.
     */
    private void attachScrollListener(PullToRefreshListView refreshList,
            AbsListView.OnScrollListener scrollListener) {
        if (emptyView != null
                && emptyView.getDelegateScrollListener() != null) {
            emptyView.getDelegateScrollListener()
                    .setScrollListener(scrollListener);
            emptyView.bindListView(this.getListView());
            refreshList
                    .setOnScrollListener(emptyView.getDelegateScrollListener());
        } else {
            refreshList.setOnScrollListener(scrollTracker);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (scrollTracker != null) {
            // Page views gathered while the screen was visible are reported each time it pauses.
            scrollTracker.reportPv();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (scrollTracker != null) {
            // Resets the reporting state on resume, so the next visible stretch is counted anew.
            scrollTracker.resetReportState();
        }
    }

    /**
     * The view callbacks from here on do nothing, except getCategoryId, which returns 0.
     */
    @Override
    public void setScrollListener(AbsListView.OnScrollListener scrollListener) {}
    @Override
    public void setRefreshEnabled(boolean show) {}
    @Override
    public int getCategoryId() {
        return 0;
    }
    @Override
    public void setListBackground(int offset) {}
    
    
    @Override
    public void onKeywordChanged(String title) {}
    @Override
    public void showCount(String message) {}
    @Override
    public void replaceEmptyView(View header, int headerHeight) {}
}
