/*
 * Shows one product-list tab in a pull-to-refresh inner list and acts as the view side of a
 * FrontListPresenter, which it creates and hands its tab options to. onCreate reads the arguments,
 * createView inflates the layout once, and onViewCreated wires the list, the empty view and the
 * scroll listeners, then starts the first load. After that the presenter drives the screen through
 * the FrontListView callbacks. Scrolling passes through StatsScrollListener, which reports page
 * views, forwards to an outside listener and posts MainEvent scroll events. EventBus delivery runs
 * only between onResume and onPause, where filter events open the filter screen and its result
 * reapplies the filters and reloads.
 */
package com.calravo.purchase.frontpage.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calravo.core.fragment.PresenterFragment;
import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.view.BaseView;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.view.mhvp.BackWardListener;
import com.calravo.purchase.app.view.mhvp.ColumnConfig;
import com.calravo.purchase.app.view.mhvp.InnerListView;
import com.calravo.purchase.app.view.mhvp.PullToRefreshInnerListView;
import com.calravo.purchase.app.view.mhvp.ScrollableView;
import com.calravo.purchase.brand.NewBrandInsidePageActivity;
import com.calravo.purchase.categorynew.KeywordDetailActivity;
import com.calravo.purchase.event.SearchEvent2;
import com.calravo.purchase.event.SearchFilterEvent;
import com.calravo.purchase.frontpage.FrontListPresenter;
import com.calravo.purchase.frontpage.event.FrontPageEvent;
import com.calravo.purchase.frontpage.listoptions.BaseListViewOptions;
import com.calravo.purchase.frontpage.listoptions.CategoryOptions;
import com.calravo.purchase.main.MainEvent;
import com.calravo.purchase.search.SearchActivity;
import com.calravo.purchase.search.SearchFilterDetailNewActivity;
import com.calravo.purchase.statistic.ScrollPvTracker;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FrontListFragment extends PresenterFragment
        implements AdapterView.OnItemClickListener, PullToRefreshBase.OnBackWardPositionVisibleListener,
        PullToRefreshBase.OnRefreshListener<InnerListView>, BackWardListener, FrontListPresenter.FrontListView {
    // came from tab options
    private BaseListViewOptions tab;
    // header view
    private View headerView = null;
    private View footerView = null;
    /**
     * Read from the "categoryId" argument, default 0; setupScrollListener also uses it as the
     * index for the page-view event name.
     */
    private int categoryId = 0;
    // 切换页面自动向下滚动，这里在方法外部mark一下状态
    private boolean autoScroll = false;
    /**
     * Package-private because GoTopScrollListener reads them directly; both stay null until
     * onViewCreated runs.
     */
    EmptyView emptyView;
    InnerListView innerListView;
    private PullToRefreshInnerListView pullRefreshList;
    private BaseAdapter adapter;
    /**
     * Set by the presenter but applied only when updateRefreshMode runs, which setListAdapter2
     * does.
     */
    private boolean refreshEnabled;
    /**
     * Stored even before the list exists; onViewCreated pushes the stored pair onto the list.
     */
    private ColumnConfig columnConfig;
    private int index;
    /**
     * Cached root, so a second createView call returns the same view instead of inflating again.
     */
    private View rootView2;
    private StatsScrollListener statsListener = new StatsScrollListener();
    /**
     * Last event that postMainEvent actually posted; it suppresses repeats and gates the
     * scroll-to-top event.
     */
    private MainEvent lastEvent = null;
    private boolean whiteBackground;

    @Override
    protected BasePresenter createPresenter() {
        return createListPresenter();
    }

    @Override
    protected BaseView createModel() {
        return createPresenterCallback();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tab options reach the presenter before the base class's onCreate runs.
        if (tab != null) {
            ((FrontListPresenter) getPresenter()).setListConfig(tab);
        }
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            Bundle params = this.getArguments();
            categoryId = params.getInt("categoryId", 0);
            autoScroll = params.getBoolean("isautoScroll", false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presenter writes its own state into the same bundle; createView hands that bundle
        // back to restoreInstanceState, null on a first start.
        super.onSaveInstanceState(outState);
        ((FrontListPresenter) getPresenter()).saveState(outState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        if (tab != null) {
            ((FrontListPresenter) getPresenter()).setListConfig(tab);
        }
        ((FrontListPresenter) getPresenter()).restoreInstanceState(savedInstanceState);

        // Inflated with attach false, because the base fragment attaches the returned view.
        if (rootView2 == null) {
            rootView2 = inflater.inflate(R.layout.fragment_frontlist_new_in_mhvp, container, false);
        }
        return rootView2;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.info("ui", "onViewCreated-->");
        // pullRefreshList is never cleared, so the wiring and the first loadData run once per
        // fragment instance, even if the view is created again.
        if (pullRefreshList == null) {
            pullRefreshList = (PullToRefreshInnerListView) viewHelper.findView(R.id.pull_refresh_list);
            // Reaching this position calls onBackWardPositionVisible, which asks the presenter for
            // the next page.
            pullRefreshList.setBackWardPosition(4);
            pullRefreshList.setOnBackWardPositionVisibleListener(this);
            pullRefreshList.setShowIndicator(false);
            pullRefreshList.setOnRefreshListener(this);
            innerListView = pullRefreshList.getRefreshableView();
            // Applies whatever setColumnParams stored before the view existed.
            innerListView.setColumnConfig(columnConfig, index);
            emptyView = (EmptyView) viewHelper.findView(R.id.emptyView);
            emptyView.bindListView(getListView());
            emptyView.setTopWay(EmptyView.TopWay.STRAIGHT_TO_START);
            // Inside the brand page, the empty view's action button gets 10dp and 51dp margins.
            if(getActivity() instanceof NewBrandInsidePageActivity){
                emptyView.setActionButtonMargin(0, 0, DensityUtils.dpToPx(10.0F), DensityUtils.dpToPx(51.0F));
            }
            ((FrontListPresenter)getPresenter()).setEmptyView(emptyView);

            if (whiteBackground) {
                emptyView.setBackgroundColor(getResources().getColor(R.color.default_bg));
            }
            // categoryId becomes the page-view index; for example, TodayBuyTab with categoryId 0
            // reports "zdm_tab_1_view".
            setupScrollListener(pullRefreshList, categoryId);
            ((FrontListPresenter) getPresenter()).loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * Called through createPresenter; the presenter's query comes from the "searchString" argument
     * when arguments exist.
     */
    protected FrontListPresenter createListPresenter() {
        FrontListPresenter presenter = new FrontListPresenter(this);
        if (getArguments() != null) {
            presenter.setQuery(this.getArguments().getString("searchString"));
        }
        return presenter;
    }

    @Override
    public ListView getListView() {
        return innerListView;
    }

    @Override
    public void setListAdapter2(BaseAdapter adapter, int height) {
        Logger.debug("front[FrontListNewFragment]", "FrontList mIndex = " + index + ", setListAdapter() adapter-->" + adapter);
        this.adapter = adapter;
        innerListView.setAdapter(adapter);
        innerListView.setDividerHeight(height);
        innerListView.setOnItemClickListener(this);

        updateRefreshMode();
        if (autoScroll) {
            innerListView.setAutoScrollAfterLoaded();
        }

    }

    @Override
    public void setHeaderView(View view) {
        // A header is added only while no adapter has been stored here; later calls are dropped.
        if(adapter==null){
            headerView = view;
            innerListView.addHeaderView(headerView);
        }
    }

    @Override
    public int getHeaderViewCount() {
        return innerListView.getHeaderViewsCount();
    }
    @Override
    public void addLastPageView(View view) {
        // Holds at most one footer; further calls are ignored until removeLastPageView clears it.
        // On API 18 and below the view is wrapped in a LinearLayout first. measure(0, 0) uses
        // UNSPECIFIED specs, so the natural height becomes the list's content offset.
        if (footerView == null&&view!=null) {
            if (Build.VERSION.SDK_INT <= 18) {
                LinearLayout linearLayout = new LinearLayout(attachedActivity);
                linearLayout.addView(view);
                linearLayout.measure(0, 0);
                innerListView.setContentAutoCompletionViewOffset(linearLayout.getMeasuredHeight());
                innerListView.addFooterView(linearLayout);
                footerView = linearLayout;
            } else {
                view.measure(0, 0);
                innerListView.setContentAutoCompletionViewOffset(view.getMeasuredHeight());
                innerListView.addFooterView(view);
                footerView = view;
            }
        }
    }

    @Override
    public void removeLastPageView() {
        // Besides removing the footer, this resets the content offset to 0 and sets the custom
        // empty-view height to (-1, 0).
        if (footerView != null) {
            innerListView.removeFooterView(footerView);
            footerView = null;
            innerListView.setContentAutoCompletionViewOffset(0);
            innerListView.setCustomEmptyViewHeight(-1, 0);
        }
    }

    @Override
    public View getLastPageView() {
        return footerView;
    }
    @Override
    public void onLoadFinished() {
        // Stops both the pull indicator and the outer scrollable's refreshing state that onRefresh
        // turned on.
        pullRefreshList.onRefreshComplete();
        if (getScrollable() != null) {
            getScrollable().setRefreshing(false);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<InnerListView> refreshView) {
        ((FrontListPresenter) getPresenter()).refreshList();
        if (getScrollable() != null) {
            getScrollable().setRefreshing(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, final View view,
                            final int position, long id) {
        ((FrontListPresenter) getPresenter()).onItemClick(position - getHeaderViewCount());
    }

    @Override
    public void onBackWardPositionVisible() {
        ((FrontListPresenter) getPresenter()).loadNextPage();
    }

    /**
     * Posts only for the "BRAND" template and skips an event equal to the last one posted, so a
     * drag that fires SCROLL_BEGIN on every onScroll posts it once.
     */
    private void postMainEvent(MainEvent event) {
        String template = ((FrontListPresenter)getPresenter()).getTemplate();
        if ("BRAND".equals(template) && (lastEvent == null || lastEvent.compareTo(event) != 0)) {
            EventBus.getDefault().post(event);
            lastEvent = event;
        }
    }

    @Override
    public void onKeywordChanged(String keyword) {
        // A keyword change renames the page that the scroll statistics report under.
        if (statsListener != null) {
            statsListener.setPageName(keyword);
        }
    }

    @Override
    public void setListBackground(int color) {
        innerListView.setBackgroundColor(color);
    }

    private void setupScrollListener(PullToRefreshInnerListView listView, int index) {
        // The page name comes from the list config's getPvEvent, using the given index.
        statsListener.setPageName(((FrontListPresenter)getPresenter()).getListConfig().getPvEvent(index));
        attachScrollListener(listView, statsListener);
    }

    /**
     * Shows the go-to-top button; it is installed only on the delegate path of
     * attachScrollListener.
     */
    private AbsListView.OnScrollListener innerScrollListener = new GoTopScrollListener(this);

    /**
     * Outside listener set by setScrollListener; StatsScrollListener forwards every callback to
     * it. The parameter of attachScrollListener shadows this field.
     */
    AbsListView.OnScrollListener scrollListener;
    private void attachScrollListener(PullToRefreshInnerListView refreshList,
                                      AbsListView.OnScrollListener scrollListener) {
        // With footers enabled and a delegate on the empty view, the stats listener and the go-top
        // listener are chained through that delegate. Otherwise the stats listener alone is set on
        // the list.
        if (emptyView != null && emptyView.getDelegateScrollListener() != null && ((FrontListPresenter) getPresenter()).getListConfig().isFooterEnabled()) {
            emptyView.getDelegateScrollListener().addScrollListener(scrollListener);
            emptyView.getDelegateScrollListener().addScrollListener(innerScrollListener);
            emptyView.bindListView(getListView());
            refreshList.setOnScrollListener(emptyView.getDelegateScrollListener());
        } else {
            refreshList.setOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events arrive only while the fragment is resumed, and onPause unregisters it.
        EventBus.getDefault().register(this);
        if (isVisibleToUser()) {
            // Visible pages restart their view tracking on resume and report it on pause.
            statsListener.resetReportState();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        if (isVisibleToUser()) {
            statsListener.reportPv();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Ignored until onViewCreated has wired the list; afterwards the list config hears each
        // time the page becomes visible.
        if (pullRefreshList != null && isVisibleToUser()) {
            ((FrontListPresenter) getPresenter()).getListConfig().onPageVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    protected FrontListPresenter.FrontListView createPresenterCallback() {
        return this;
    }

    @Override
    public void setColumnCount(int columns) {
        // The column count goes to both the stats tracker's multiplier and the empty view.
        statsListener.setMultiplier(columns);
        emptyView.setColumnNumber(columns);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    /**
     * setMode is called only when the mode actually changes.
     */
    public void updateRefreshMode() {
        if (refreshEnabled) {
            if (pullRefreshList.getMode() != PullToRefreshBase.Mode.PULL_FROM_START)
                pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            if (pullRefreshList.getMode() != PullToRefreshBase.Mode.DISABLED)
                pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    @Override
    public boolean isUnavailable() {
        // Unavailable unless the fragment is attached, the activity is alive and both list views
        // exist; a missing list is also logged.
        boolean unavailable = true;
        if (!isDetachedState() && getActivity() != null && !getActivity().isFinishing()) {
            if (pullRefreshList != null && innerListView != null) {
                unavailable = false;
            } else {
                Logger.error("front[FrontListNewFragment]", "--FrontListNewFragment---NULL listview--------");
            }
        }
        return unavailable;
    }

    public void setTab(BaseListViewOptions tab) {
        this.tab = tab;
    }

    @Override
    public int getCategoryId() {
        return categoryId;
    }

    public void onEventMainThread(ArrayList<Product> product) {

    }

    /**
     * Only the visible fragment reacts. It opens the filter screen with both queries and the
     * keyword activity's current selections, and the result comes back through onActivityResult.
     */
    public void onEventMainThread(SearchEvent2 searchEvent2) {
        if (isVisibleToUser()) {
            Intent intent = new Intent(getActivity(), SearchFilterDetailNewActivity.class);
            intent.putExtra("searchString", ((FrontListPresenter) getPresenter()).getQuery2());
            intent.putExtra("query", ((FrontListPresenter) getPresenter()).getQuery());
            KeywordDetailActivity keywordDetailActivity = (KeywordDetailActivity) getActivity();
            intent.putExtra("selectedFilterList", keywordDetailActivity.getSelectedFilters());
            intent.putExtra("rangeLabelTextList", keywordDetailActivity.getRangeLabelCache());
            startActivityForResult(intent, 100);
        }

    }


    /**
     * Same as the SearchEvent2 handler, but takes the selections from SearchActivity and uses
     * request code 0.
     */
    public void onEventMainThread(SearchFilterEvent searchFilterEvent) {
        if (isVisibleToUser()) {
            Intent intent = new Intent(getActivity(), SearchFilterDetailNewActivity.class);
            intent.putExtra("searchString", ((FrontListPresenter) getPresenter()).getQuery2());
            intent.putExtra("query", ((FrontListPresenter) getPresenter()).getQuery());
            SearchActivity searchActivity = (SearchActivity) getActivity();
            intent.putExtra("selectedFilterList", searchActivity.getSelectedFilters());
            intent.putExtra("rangeLabelTextList", searchActivity.getRangeLabelCache());
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked. The host activity's type decides where the returned
        // selections go, and then the presenter reloads through onResume(true).
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (getActivity() instanceof KeywordDetailActivity) {
                    KeywordDetailActivity keywordActivity = (KeywordDetailActivity) getActivity();
                    ArrayList selectedFilterList = (ArrayList) data.getExtras().getSerializable("selectedFilterList");
                    ArrayList rangeLabelTextList = (ArrayList) data.getExtras().getSerializable("rangeLabelTextList");
                    // A null list leaves the activity's stored selection unchanged; setFilters
                    // below receives the returned list as it is.
                    if (selectedFilterList != null) {
                        keywordActivity.setSelectedFilters(selectedFilterList);
                    }
                    if (rangeLabelTextList != null) {
                        keywordActivity.setRangeLabelCache(rangeLabelTextList);
                    }
                    ((CategoryOptions)((FrontListPresenter)getPresenter()).getListConfig()).setFilters(selectedFilterList);
                    ((FrontListPresenter)getPresenter()).onResume(true);
                } else if (getActivity() instanceof SearchActivity) {
                    SearchActivity searchActivity = (SearchActivity) getActivity();
                    ArrayList selectedFilterList = (ArrayList) data.getExtras().getSerializable("selectedFilterList");
                    ArrayList rangeLabelTextList = (ArrayList) data.getExtras().getSerializable("rangeLabelTextList");
                    // Same handling as the keyword branch, applied to SearchActivity.
                    if (selectedFilterList != null) {
                        searchActivity.setSelectedFilters(selectedFilterList);
                    }
                    if (rangeLabelTextList != null) {
                        searchActivity.setRangeLabelCache(rangeLabelTextList);
                    }
                    ((CategoryOptions)((FrontListPresenter)getPresenter()).getListConfig()).setFilters(selectedFilterList);
                    ((FrontListPresenter)getPresenter()).onResume(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ignored unless visible. The price events call onPullRefresh, true for ascending and false
     * for descending. The goods events set the presenter's paused flag, true or false, then
     * refresh.
     */
    public void onEventMainThread(FrontPageEvent event) {
        if (!isVisibleToUser() || event == null) {
            return;
        }
        switch (event) {
            case EVENT_PRICE_ASC:
                ((FrontListPresenter) getPresenter()).onPullRefresh(true);
                break;
            case EVENT_PRICE_DESC:
                ((FrontListPresenter) getPresenter()).onPullRefresh(false);
                break;

            case EVENT_HAS_GOODS:
                ((FrontListPresenter) getPresenter()).setPaused(true);
                ((FrontListPresenter) getPresenter()).refreshList();
                break;
            case EVENT_DEF_GOODS:
                ((FrontListPresenter) getPresenter()).setPaused(false);
                ((FrontListPresenter) getPresenter()).refreshList();
                break;
            default:
                break;
        }
    }


    @Override
    public void showCount(String emptyCount) {
        // Shown only when the list loads more and the count text is non-empty; AppUtils.toInt
        // turns the text into a number.
        if (((FrontListPresenter)getPresenter()).getListConfig().isLoadMore() && !TextUtils.isEmpty(emptyCount)) {
            emptyView.setCountView(AppUtils.toInt(emptyCount), 9, 0);
        }
    }

    @Override
    public void replaceEmptyView(View customView, int marginTop) {
        // Does nothing until an adapter exists. The view moves from the empty view into the list,
        // shown. Its height offset is the negative margin, so marginTop 20 gives -20.
        if (adapter != null || innerListView.getInnerAdapter() != null) {
            emptyView.removeView(customView);
            ViewUtils.setGone(customView, false);
            innerListView.setCustomEmptyView(customView);
            innerListView.setCustomEmptyViewHeight(-1, 0 - marginTop);
            // Notifies the stored adapter if there is one, otherwise the list's inner adapter, so
            // the list redraws with the custom view.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else if (innerListView.getInnerAdapter() != null) {
                innerListView.getInnerAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setColumnParams(ColumnConfig columnConfig, int index) {
        // Compares by reference, so an equal but different ColumnConfig still counts as a change.
        // Without a list yet, the pair is held for onViewCreated.
        if (columnConfig != this.columnConfig || index != this.index) {
            this.columnConfig = columnConfig;
            this.index = index;

            if(innerListView != null){
                innerListView.setColumnConfig(this.columnConfig, this.index);
            }
        }
    }



    /**
     * The inner list also serves as the ScrollableView whose refreshing state onRefresh and
     * onLoadFinished toggle.
     */
    public ScrollableView getScrollable() {
        return innerListView;
    }

    public void setWhiteBackground(boolean whiteBackground) {
        this.whiteBackground = whiteBackground;
    }


    /**
     * 用于统计浏览行为
     */
    private class StatsScrollListener extends ScrollPvTracker {
        /**
         * First visible position from the latest onScroll; it tells onScrollStateChanged whether
         * the list is already off the top.
         */
        private int lastFirstVisibleItem;

        @Override
        public String buildItemKeys(int start, int end) {
            // The presenter builds the statistics key string for the visible range from start to
            // end.
            return ((FrontListPresenter)getPresenter()).buildStatUrl(start, end);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            super.onScrollStateChanged(view, scrollState);
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(view, scrollState);
            }
            // State 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL, so a drag that starts below the
            // top posts SCROLL_BEGIN.
            if (scrollState == 1 && lastFirstVisibleItem != 0) {
                postMainEvent(MainEvent.EVENT_LIST_SCROLL_BEGIN);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            lastFirstVisibleItem = firstVisibleItem;
            if (scrollListener != null) {
                scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            // TO_TOP goes out only after some event was posted earlier. For example, scrolling
            // down posts BEGIN, returning to row 0 posts TO_TOP, and further row-0 callbacks are
            // dropped as repeats.
            if (firstVisibleItem == 0 && lastEvent != null) {
                postMainEvent(MainEvent.EVENT_LIST_SCROLL_TO_TOP);
            } else if (firstVisibleItem > 0) {
                postMainEvent(MainEvent.EVENT_LIST_SCROLL_BEGIN);
            }
        }
    }

    @Override
    public void setScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener=scrollListener;
    }

}
