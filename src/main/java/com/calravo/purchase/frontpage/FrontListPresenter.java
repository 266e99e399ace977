/*
 * Presenter that connects the front list screen, its list options and a DefaultFrontModel.
 * onRestoreState has to run first: it builds the options from the template and creates the model
 * with this presenter as listener, and loadData, refreshList, loadNextPage and the other entry
 * points dereference both. The model calls back into this class as FrontModelListener, and each
 * data callback is handed on to the list options, which fill the list; the empty view carries the
 * loading, empty and error states. A shared preference listener passes a changed switch mode on to
 * the options' tab selection.
 */
package com.calravo.purchase.frontpage;

import android.view.ViewGroup;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.calravo.core.SwitchModeHelper;
import com.calravo.core.view.BaseView;
import com.calravo.core.exception.ErrorDispatcher;
import com.calravo.core.exception.ErrorHandler;
import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.base.TemplatePresenter;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BaseResponse2;
import com.calravo.purchase.app.model.Group;
import com.calravo.purchase.app.model.ItemLinkInfo;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.frontpage.listoptions.BaseListViewOptions;
import com.calravo.purchase.frontpage.listoptions.BrandDetailOptions;
import com.calravo.purchase.frontpage.listoptions.ListViewOptionsFactory;
import com.calravo.purchase.statistic.culiustat.AdStatHelper;
import com.calravo.purchase.statistic.tracking.UmengStat;

import java.util.ArrayList;

/**
 * Presenter for FrontListActivity/Fragment
 *
 */
public class FrontListPresenter extends TemplatePresenter<FrontListPresenter.FrontListView, BaseResponse2>
        implements SharedPreferences.OnSharedPreferenceChangeListener, FrontModel.FrontModelListener {

    /********
     * UI
     ***********/
    FrontListView view;

    /**
     * Options chosen by template: they build request URLs, render responses and groups, and supply
     * footer text and stat events. Null until onRestoreState or setListConfig sets them.
     */
    BaseListViewOptions listConfig;

    /********
     * DATA
     ***********/
    private FrontModel model3;

    @SuppressWarnings("rawtypes")
    private BaseResponse2 response;

    /**
     * Set by onPullRefresh when pull refresh is enabled; getPageOffset then adds one to the
     * category id.
     */
    private boolean headerOffset = false;

    private String query2;

    /**
     * Ad key cache, filled lazily by DefaultFrontModel.getAdKey from the template key.
     */
    String adKey;

    private boolean paused = false;


    public FrontListPresenter(FrontListView frontListView) {
        super(true);
        this.view = frontListView;
    }

    /* (non-Javadoc)
     * @see com.calravo.purchase.app.base.TemplatePresenter#onRestoreState(android.os.Bundle)
     */
    @Override
    public void onRestoreState(Bundle bundle) {
        // Saved query and template are read before the superclass restores and before
        // getTemplate() builds the options below.
        restoreState(bundle);
        super.onRestoreState(bundle);

        // Options already set through setListConfig are kept; otherwise they are created from the
        // restored template and titled with the query given to setQuery.
        if (listConfig == null) {
            listConfig = new ListViewOptionsFactory().createListOptions(getTemplate());
            listConfig.setTitle(query2);
            listConfig.initialize(getActivity2(), view, this);
        }
        setLastPageText(listConfig.getFooterText(listConfig));
        // A new model starts at page 1 with no data. With the footer off, handleGroups reports
        // onEmptyGroupList rather than onNoMoreGroups. Caching follows whether the options report
        // being loaded.
        model3 = new DefaultFrontModel(this);
        model3.setFooterEnabled(false);
        model3.setListener(this);
        model3.setCacheEnabled(listConfig.isLoaded());
    }

    /**
     * Null before the options exist, so DefaultFrontModel keeps retrying the lookup on later
     * calls.
     */
    final String getTemplateKey() {
        return listConfig != null ? listConfig.getListUrl() : null;
    }

    public String getQuery2() {
        return query2;
    }

    public void setQuery(String query) {
        this.query2 = query;
    }

    /**
     * Order: refresh switch and loading view first, then preference registration and background,
     * and last the page-1 request, whose callbacks need the loading UI in place.
     */
    public void loadData() {
        view.setRefreshEnabled(listConfig.isFooterEnabled());
        showLoading(true);

        if (listConfig.isRefreshable()) {
            // Lets onSharedPreferenceChanged react to the switch mode key.
            PreferenceManager.getDefaultSharedPreferences(getActivity2()).registerOnSharedPreferenceChangeListener(
                    this);
        }

        if (listConfig.hasBackgroundColor()) {
            view.setListBackground(listConfig.getBackgroundColor());
        }

        model3.refresh(listConfig.getDataClass());
    }

    @Override
    protected void showFirstLoading() {
        showLoading(true);
    }

    /**
     * true shows the empty view's loading state; false dismisses the empty view, as onDataLoaded
     * does once data arrives.
     */
    private void showLoading(boolean show) {
        if (show) {
            if (emptyView != null) {
                emptyView.showLoading();
            }
        } else {
            emptyView.dismiss();
        }
    }

    /**
     * Reads the keys saveState writes; a null bundle leaves query and template as they are.
     */
    private void restoreState(Bundle bundle) {
        if (bundle != null) {
            query = bundle.getString("savedQuery");
            template = bundle.getString("savedTemplates");
        }
    }

    public FrontModel getFrontModel() {
        return model3;
    }

    @Override
    public void onLoadStart() {
        // FrontModel calls this only before any data has loaded; a destroyed view stops here
        // before the empty view or the action loading is touched.
        if (view == null || view.isUnavailable()) {
            Logger.error("Front[FrontListPresenter]", "------UI isDestroyed!");
            return;
        }
        if (emptyView != null) {
            emptyView.startLoading();
        }
        refreshIfVisible();
    }

    private void refreshIfVisible() {
        // The action loading indicator appears only when the options enable the footer and the
        // fragment is visible to the user.
        if (listConfig.isFooterEnabled() && getFragment().isVisibleToUser()) {
            showActionLoading();
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onDataLoaded(BaseResponse2 data) {
        // FrontModel calls this only after hasData and isRequestSuccess passed, so getData is read
        // without null checks.
        response = data;

        // 设置广告Key
        setSourceTag(data.getData().getAdKey());

        // 显示商品数量
        if ((data.getData().getTotalCount()) > 0) {
            // A zero or negative total leaves the count display unchanged.
            view.showCount("" + data.getData().getTotalCount());
        }

        // 去掉Loading
        showLoading(false);

        // The options render the response first and then get it again for popup data.
        listConfig.onResponse(data);

        listConfig.onPopupData(data);


    }

    @Override
    public void onEventListResponse(ArrayList<Banner> evendList) {
        listConfig.onEventList(evendList);
    }

    @Override
    public void onBannerListResponse(ArrayList<Banner> banners) {
        listConfig.onBannerLoaded(banners);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onAbnormal(String status, String info, boolean refreshing) {
        Logger.debug("Front[FrontListPresenter]", "onAbnormal, status-->" + status + "; info-->" + info);
        // refreshing carries the model's hasData flag: with data already on screen the list is
        // kept and no empty view is shown.
        if (!refreshing && emptyView != null) {
            emptyView.showEmpty();
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onNoData(BaseResponse2 data) {
        // Tracked before the empty view check, so the event counts even when no empty view exists.
        UmengStat.trackEvent(CalravoApplication.getAppContext(), "kong");
        if (emptyView != null) {
            // 获取排除了LastPageView的高度
            int excludeHeight = 0;
            // The options return a height to exclude, so the initial 0 is always overwritten. The
            // last page view's height is added: for example 120 from the options plus 80 measured
            // gives 200.
            excludeHeight = listConfig.getEmptyCode(getEmptyView(), data);
            emptyView.showEmpty();
            // 添加最后页标示
            View backToTopLayout = view.getLastPageView();
            if (backToTopLayout != null) {
                // measure(0, 0) passes unspecified specs, so the view reports its natural size
                // before layout.
                backToTopLayout.measure(0, 0);
            }
            int height = backToTopLayout == null ? 0 : backToTopLayout.getMeasuredHeight();
            view.replaceEmptyView(emptyView.getEmptyView(), excludeHeight + height);
        }
    }

    @Override
    public void onLastPage(int page) {
        Logger.debug("Front[FrontListPresenter]", "onLastPage, page-->" + page);
        setPagingState(false, listConfig.isScrollable());

    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onFailure(VolleyError e, boolean refreshing) {
        Logger.debug("Front[FrontListPresenter]", "onFailure, hasData-->" + refreshing + "; NetWorkError-->" + e);
        // As in onAbnormal, failures after data has loaded are only logged. A failed first load
        // goes to a handler that puts its error view into the list through ErrorRetryListener.
        if (!refreshing && emptyView != null) {
            ErrorDispatcher.dispatch(createErrorHandler(), e);
        }
    }

    /**
     * Each failure builds a new handler bound to the current empty view.
     */
    private ErrorHandler<VolleyError> createErrorHandler() {
        ViewNetErrorHandler handler = new ViewNetErrorHandler(getActivity2(), emptyView);
        handler.setCallback(new ErrorRetryListener(this));
        return handler;
    }

    @Override
    public void onError(VolleyError NetWorkError) {

    }

    /**
     * Left empty; FrontModel hands the list data to onDataLoaded instead.
     */
    @Override
    public void onSuccess(BaseResponse2 data) {
    }

    @Override
    public boolean isViewActive() {
        // FrontModel calls this at the start of every response, on every error, and when a
        // first-page request is skipped. Returning true also ends the loading dialog, runs the
        // view's load-finished hook and resets paging, so the loading UI stops in each of those
        // cases.
        if (view == null || view.isUnavailable()) {
            Logger.error("Front[FrontListPresenter]", "--------------UI isDestroyed!!!!!!!!--------");
            return false;
        } else if (listConfig == null) {
            Logger.error("Front[FrontListPresenter]", "--------------ViewOptions isDestroyed!!!!!!!!--------");
            return false;
        }
        dismissLoadingDialog();
        view.onLoadFinished();
        setPagingState(false, false);
        return true;
    }

    /**
     * The last page view is removed before reloading from page 1, so the previous result's footer
     * does not stay under the new rows.
     */
    public void refreshList() {
        if (view != null) {
            view.removeLastPageView();
        }
        setPagingState(false, false);
        model3.refresh(listConfig.getDataClass());
    }

    /**
     * The tag or filter selection of the list changed (filterSelected: any is chosen now); the
     * list reloads from page 1, and the options build the request from the new selection.
     */
    public void setFilterSelected(boolean filterSelected) {
        Logger.debug("Front[FrontListPresenter]", "setFilterSelected-->" + filterSelected);
        refreshList();
    }

    public void loadNextPage() {
        // hasMore stays false until a response has loaded data, and again once a response reports
        // no next page, so scrolling before the first load does nothing.
        if (model3.hasMore()) {
            setPagingState(true, false);
            model3.requestList(listConfig.getDataClass());
        }
    }

    @Override
    public void onRefreshButtonClick(View v) {
        // A retry always restarts from page 1, whatever page failed.
        model3.refresh(listConfig.getDataClass());
    }

    /**
     * Being shown triggers a load, but only when nothing has loaded yet and the network is
     * connected.
     */
    @Override
    public void onVisibilityChanged(boolean hidden) {
        super.onVisibilityChanged(hidden);
        if (!hidden) {
            model3.loadIfNeeded(listConfig.getDataClass());
        }
    }

    public void onItemClick(int position) {
        // Rejects the click when the model or its tab list is missing or the position is outside
        // the tab list.
        if (model3 == null || model3.getTabs() == null || position < 0 || position >= model3.getTabs()
                .size()) {
            Logger.error("Front[FrontListPresenter]", "Error itemClick position");
            return;
        }

        // 如果是特卖即将开始，给用户提示，不要加统计
        if (listConfig != null && listConfig instanceof BrandDetailOptions
                && ((BrandDetailOptions) listConfig).getBrandStatus() == 5) {
            ToastUtils.show(getActivity2(), "\u7279\u5356\u5373\u5c06\u5f00\u59cb");
            return;
        }

        ItemLinkInfo itemLink = model3.getTabs().get(position);
        Bundle bundle = new Bundle();

        // A null tab entry is ignored. Otherwise the link's fields go into the bundle, and the
        // stat is recorded after the template screen is started.
        if (itemLink != null) {
            bundle.putString("query", itemLink.getQuery());
            bundle.putString("template", itemLink.getTemplate());
            bundle.putString("statUrl", itemLink.getStatUrl());
            bundle.putString("textTitle", itemLink.getTitle());
            bundle.putString("subTitle", itemLink.getSubTitle());

            TemplateUtils.startTemplate(getActivity2(), -1, bundle);

            recordItemStat(itemLink);
        }
    }

    /**
     * The options turn the link and page offset into stat event names. Each name is tracked, then
     * markStat is called once, and only when the list is non-empty.
     */
    private void recordItemStat(ItemLinkInfo itemLink) {
        // 列表页点击统计
        ArrayList<String> list = listConfig.getPageStatEvents(itemLink, getPageOffset());

        // Update page stat event
        if (!AppUtils.isListEmpty(list)) {
            for (String event : list) {
                UmengStat.trackEvent(CalravoApplication.getAppContext(), event);
            }
            UmengStat.markStat();
        }
    }

    /**
     * The page's root layout, which holds the floating banner.
     */
    public ViewGroup getRootLayout() {
        // The cast takes the fragment's root view, which is null before the fragment has created
        // its view.
        return (ViewGroup) getFragment().getView();
    }

    public BaseListViewOptions getListConfig() {
        return listConfig;
    }

    /**
     * A null config is ignored. A new one is initialized against this presenter's activity and
     * view, and onRestoreState then keeps it instead of building one from the template.
     */
    public void setListConfig(BaseListViewOptions config) {
        if (config != null) {
            this.listConfig = config;
            this.listConfig.initialize(getActivity2(), view, this);
        }
    }

    @Override
    public String defaultTemplate() {
        // Without options, the query field is returned.
        return listConfig != null ? listConfig.getTemplateName() : query;
    }

    @Override
    public String initFooter() {
        // Without options, the template field is returned.
        return listConfig != null ? listConfig.getRequestParams() : template;
    }

    /**
     * Writes the keys restoreState reads back, then passes the bundle to the options.
     */
    public void saveState(Bundle state) {
        state.putString("savedQuery", getQuery());
        state.putString("savedTemplates", getTemplate());
        listConfig.onRestoreState(state);
    }

    /**
     * Restores query and template from the bundle, then passes the bundle to the options.
     */
    public void restoreInstanceState(Bundle state) {
        restoreState(state);
        listConfig.onSaveState(state);
    }

    public void onPullRefresh(boolean disablePullRefresh) {
        if (view != null) {
            view.removeLastPageView();
        }
        // With pull refresh enabled, getPageOffset counts one more than the category id for this
        // load and later ones.
        headerOffset = !disablePullRefresh;
        showActionLoading();
        model3.refresh(listConfig.getDataClass());
    }

    public int getPageOffset() {
        // Example: category id 3 gives 4 after an enabled pull refresh, else 3. The result goes
        // into request URLs and stat events.
        return headerOffset ? view.getCategoryId() + 1 : view.getCategoryId();
    }

    public String buildStatUrl(int categoryPosition, int xmlPosition) {
        // Uses the source tag set in onDataLoaded together with the model's tabs.
        return AdStatHelper.buildExposureString(getSourceTag(), model3.getTabs(),
                categoryPosition, xmlPosition);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the switch mode key is handled; any other key is ignored.
        if (key.equals("switch_mode")) {
            listConfig.onTabSelected(SwitchModeHelper.getSwitchMode(getActivity2()));
        }
    }

    @Override
    public void onHeaderGroupResponse(Group group) {
        // do nothing
    }

    @Override
    public void onListHeaderGroupResponse(Group group) {
        // Receives both the brand info header FrontModel builds for deal responses and the list
        // header groups from the server.
        listConfig.addGroupView(group);
    }

    @Override
    public void onGroupListResponse(Group group, GroupListEvent event) {
        // Product groups arrive with ADD, FILL or CLEAR events, and the options update the list to
        // match.
        listConfig.handleGroup(group, event);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onEmptyGroupList(BaseResponse2 data) {
        // An empty product group after group handling is shown the same way as a response with no
        // data.
        onNoData(data);
    }

    @Override
    public void onFooterGroupResponse(Group group) {
        listConfig.addLastPageGroup(group);
    }

    @Override
    public void onEmptyResult() {

    }

    @Override
    public void onNoMoreGroups() {

    }

    public void onResume(boolean isStartCreated) {

        // Clearing first sends a CLEAR event to the options and resets hasData, so the reload
        // below gets first-load handling.
        model3.clearData();
        refreshList();

    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * View for FrontListPresenter
     */
    public interface FrontListView extends BaseView {

        /**
         * 设置ListView为多行
         *
         * @param columnCount 列数
         */
        void setColumnCount(int columnCount);

        /**
         * height is the extra space to reserve: the header count for error views, or the excluded
         * height plus the last page view height on no data.
         */
        void replaceEmptyView(View emptyView, int height);

        void setScrollListener(AbsListView.OnScrollListener listener);

        void setListAdapter2(BaseAdapter adapter, int retryNums);

        void setRefreshEnabled(boolean isEnabled);

        void addLastPageView(View lastPageView);

        void setListBackground(int color);

        void showCount(String totalCount);

        void removeLastPageView();

        void onKeywordChanged(String query);

        View getLastPageView();

        int getHeaderViewCount();

        /**
         * getPageOffset builds on this value.
         */
        int getCategoryId();

        void setHeaderView(View headerView);

        /**
         * Checked before any UI work in onLoadStart and isViewActive.
         */
        boolean isUnavailable();

        void onLoadFinished();

        ListView getListView();
    }
}
