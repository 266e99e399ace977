/*
 * Drives a front page whose tabs and header come from the server: a ScrollOptions object given
 * once through setFrontData shapes the request, header, banners and popups, while the
 * ScrollRequestProvider built in onRestoreState loads data and answers through the inner
 * ScrollCallback. Callback results flow into handleTabList, which builds a BannerPagerAdapter from
 * the first non-empty tab list, hands it to the view, then shows or defers a mask overlay
 * depending on whether the page is visible. Query and template survive recreation through two
 * bundle keys. requestHelper exists only after onRestoreState, so refreshData does nothing before
 * that.
 */
package com.calravo.purchase.frontpage;

import com.calravo.purchase.categorynew.CategoryDetailActivity;
import com.calravo.purchase.app.view.topbarview.TopBarView;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import android.view.ViewGroup;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.calravo.core.view.BaseView;
import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.widget.PagerSlidingTabStrip;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.base.TemplatePresenter;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;
import com.calravo.purchase.app.model.BaseResponse2;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.Group;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.mhvp.MagicHeaderViewPager;
import com.calravo.purchase.frontpage.category.BannerPagerAdapter;
import com.calravo.purchase.frontpage.category.FrontListFragment;
import com.calravo.purchase.frontpage.listoptions.ListViewOptionsFactory;
import com.calravo.purchase.frontpage.scrolloptions.BrandInfoOptions;
import com.calravo.purchase.frontpage.scrolloptions.BrandOptions;
import com.calravo.purchase.frontpage.scrolloptions.ScrollOptions;
import com.calravo.purchase.mask.MaskDialog;
import com.calravo.purchase.statistic.tracking.UmengStat;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务端返回的数据包含tab页面列表的Presenter
 *
 */
public class FrontScrollPresenter extends TemplatePresenter<FrontScrollPresenter.FrontScrollView, BaseResponse2> implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Created in handleTabList as a BannerPagerAdapter; reportTabClick casts it back, so it must
     * be set before any tab click is reported.
     */
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Holds the first non-empty tab list; once set, later handleTabList calls are ignored, so the
     * pager is built only from that first list.
     */
    private ArrayList<Banner> tabBannerList;
    /**
     * Set by onBannerListResponse after the first non-empty banner list has been shown, so later
     * banner lists are not shown again.
     */
    private ArrayList<Banner> bannerList;
    private FrontModel requestHelper;
    private FrontScrollView view;

    /**
     * Package-private so ScrollRequestProvider.getAdKey can fill it lazily from getDefaultUrl and
     * return the cached value on later calls.
     */
    String defaultUrl;
    /**
     * Package-private because ScrollRequestProvider reads it to build request URLs; it is set at
     * most once, through setFrontData.
     */
    ScrollOptions frontData;

    /**
     * 页面中是否有现实TAB的Fragment
     */
    private boolean hasFragmentTab = false;

    /**
     * 放Tab的容器ViewId
     */
    private int containerId = -1;

    public interface FrontScrollView extends BaseView {
        MagicHeaderViewPager getViewPager();

        PagerSlidingTabStrip getTabStrip();

        void setPagerAdapter(FragmentPagerAdapter pagerAdapter);

        void showHeader(View header);

        void setEmptyState(boolean enabled);

        void setHeaderVisible(boolean visible);

        void showContent();

        boolean isVisible();

        FragmentManager getFragmentManagerCompat();

        void onModeSwitched();

        boolean isUnavailable();

        void setLoading(boolean loading);
    }

    /**
     * Only stores the view; the request helper is not created here but in onRestoreState.
     */
    public FrontScrollPresenter(FrontScrollView view) {
        super(true);
        this.view = view;
    }

    @Override
    public void onRestoreState(Bundle state) {
        // Returns true only when both saved query and template are present, and in that case the
        // parent's restore is skipped.
        final boolean savedStateRestored = restoreSavedState(state);
        // If state was already restored, don't pass it to the default implementation
        if (!savedStateRestored) {
            super.onRestoreState(state);
        }

        if (frontData == null) {
        }

        // 创建加载数据处理工具
        requestHelper = new ScrollRequestProvider(this);
        requestHelper.setFooterEnabled(true);
        if (frontData != null) {
            // Empty results are allowed only for fixed-header options, and only if setFrontData
            // already ran; otherwise the helper keeps its own default.
            requestHelper.setEmptyAllowed(frontData.isFixedHeader());
        }
        requestHelper.setListener(new ScrollCallback());
    }

    /**
     * Package-private so ScrollRequestProvider can use the base API URL as the ad key fallback.
     */
    final String getDefaultUrl() {
        return ApiUrls.apiBaseUrl;
    }

    public void refreshData() {
        if (frontData != null && requestHelper != null) {
            requestHelper.refresh(frontData.getResponseClass());
        }
    }

    /**
     * Replaces whatever is in containerId with a FrontListFragment built for the current template
     * and carrying the host activity's intent extras; commitAllowingStateLoss lets this run from a
     * load callback even after the activity state was saved. Does nothing unless
     * setHasFragmentTab(true) was called.
     */
    public void openTabFragment() {
        if (hasFragmentTab) {
            String template = getTemplate();
            Bundle bundle = getActivity2().getIntent().getExtras();
            FragmentTransaction fragmentTransaction = getActivity2().getSupportFragmentManager().beginTransaction();
            FrontListFragment fragment = new FrontListFragment();
            fragment.setTab(new ListViewOptionsFactory().createListOptions(template));
            fragment.setArguments(bundle);
            fragmentTransaction.replace(containerId, fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public void setHasFragmentTab(boolean hasFragmentTab) {
        this.hasFragmentTab = hasFragmentTab;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    /**
     * Tab列表处理
     */
    public void handleTabList(ArrayList<Banner> list) {
        // Proceeds only the first time a non-empty list arrives; for example a first call with 3
        // banners builds the pager, and every later call returns at once.
        if (AppUtils.isListEmpty(tabBannerList) && !AppUtils.isListEmpty(list)) {
            tabBannerList = list;
            for (Banner banner : list) {
                // Gives the tab titled "价格" attribute 20, the same value createBanner sets, so
                // server tabs and locally built tabs match.
                if (banner.getTitle().equals("价格")) {
                    banner.setAttribute(20);
                }
            }
            Logger.debug("Front[FrontScrollPresenter]", "[handleTabList] Data-->" + list.size());
            // getPage serves as the count of extra tabs; they are added to the strip only when
            // that count is non-zero and hint words exist, for example 2 with ["a","b"] appends
            // both names.
            int others = frontData.getPage();
            List<String> hintWords = frontData.getHintWords();
            if (others != 0 && !AppUtils.isListEmpty(hintWords)) {
                getModel().getTabStrip().setAddOthersTabCount(others);
                getModel().getTabStrip().getTabNames().addAll(hintWords);
            }
            pagerAdapter = new BannerPagerAdapter(view.getFragmentManagerCompat(), list);
            // Only BrandInfoOptions turn on auto-scrolling of the banner pager.
            if (frontData instanceof BrandInfoOptions) {
                ((BannerPagerAdapter) pagerAdapter).setAutoScroll(true);
            }
            view.setPagerAdapter(pagerAdapter);

            // 显示浮层
            showFloatingLayer(list);
        }
    }

    /**
     * Builds one banner per title from frontData, in order, all sharing the current template and
     * query; no titles yields an empty list, which handleTabList then ignores.
     */
    public ArrayList<Banner> buildBannerList() {
        ArrayList<Banner> banners = new ArrayList<Banner>();
        for (String boardTitle : frontData.getTabTitles()) {
            Banner banner = createBanner(boardTitle);
            banners.add(banner);
        }
        return banners;
    }

    private Banner createBanner(String boardTitle) {
        Banner banner = new Banner();
        if (boardTitle.equals("价格")) {
            banner.setAttribute(20);
        }
        banner.setTitle(boardTitle);
        banner.setTemplate(getTemplate());
        banner.setQuery(getQuery());
        return banner;
    }

    private void showFloatingLayer(ArrayList<Banner> list) {
        // A hidden page only posts a MASK event with true so the overlay can be shown later; a
        // visible page builds the mask from frontData and shows it through the FloatingLayerState
        // singleton.
        if (!view.isVisible()) {
            // 如果当前页面处于隐藏，则发送状态改变
            FloatingLayerState.LayerEvent event = new FloatingLayerState.LayerEvent(FloatingLayerState.FloatingLayer.MASK, true);
            EventBus.getDefault().post(event);
        } else {
            MaskDialog mask = frontData.createMaskView(getActivity2(), list);
            FloatingLayerState.getInstance().showMask(mask);
        }
    }

    /**
     * Only BrandOptions reload here; other option types keep their data.
     */
    public void refreshForGroupMode() {
        if (frontData instanceof BrandOptions) {
            requestHelper.refresh(frontData.getResponseClass());
        }
    }

    @Override
    protected void showFirstLoading() {

    }

    @Override
    public void onSuccess(BaseResponse2 data) {

    }

    @Override
    public void onError(VolleyError error) {

    }

    @Override
    public void onVisibilityChanged(boolean hidden) {
        super.onVisibilityChanged(hidden);
        if (!hidden) {
            try {
                // Loads only if the helper has nothing yet; any exception, including a missing
                // helper or options, is logged to Crashlytics instead of crashing the page.
                requestHelper.loadIfNeeded(frontData.getResponseClass());
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    }

    @Override
    public void onRefreshButtonClick(View button) {
        refreshData();
    }

    public ScrollOptions getFrontData() {
        return frontData;
    }

    /**
     * One-shot: a null argument or any call after the first is ignored. The options are attached
     * to the activity, view and presenter, and hidden options also register this presenter for
     * shared-preference changes.
     */
    public void setFrontData(ScrollOptions front) {
        if(front == null || frontData != null) {
            return;
        }

        this.frontData = front;
        this.frontData.attach(getActivity2(), view, this);
        if (frontData.isHidden()) {
            // 如果有隐藏，应该监听切换操作
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity2());
            sp.registerOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public String initFooter() {
        // Request parameters come from the options when set, otherwise from the inherited query.
        return (frontData != null) ? frontData.buildRequestParams() : query;
    }

    @Override
    public String defaultTemplate() {
        return (frontData != null) ? frontData.getTemplateName() : template;
    }

    /**
     * 宿主页面的顶栏, or null when the host activity has none.
     */
    public TopBarView getTopBar() {
        Activity activity = getActivity2();
        // CategoryDetailActivity is checked before the BaseMVPActivity case; any other host gets
        // null.
        if (activity instanceof CategoryDetailActivity) {
            return ((CategoryDetailActivity) activity).getTopBarView();
        }
        return activity instanceof BaseMVPActivity ? ((BaseMVPActivity) activity).getTopbar() : null;
    }

    /**
     * The page's root layout, which holds the floating banner.
     */
    public ViewGroup getRootLayout() {
        return (ViewGroup) getFragment().getView();
    }

    /**
     * Uses the same keys restoreSavedState reads back.
     */
    public void saveState(Bundle outState) {
        outState.putString("scrollSavedQuery", getQuery());
        outState.putString("scrollSavedTemplate", getTemplate());
    }

    public void restoreState(Bundle savedState) {
        restoreSavedState(savedState);
    }

    /**
     * Overwrites query and template from the bundle even when a key is missing; for example a
     * bundle holding only the query sets template to null and returns false. A null bundle leaves
     * both fields unchanged.
     */
    private boolean restoreSavedState(Bundle savedState) {
        if (savedState != null) {
            query = savedState.getString("scrollSavedQuery");
            template = savedState.getString("scrollSavedTemplate");
            if (template != null && query != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs,
                                          String key) {
        // Reacts only to the "switch_mode" key, and only while the view is still usable.
        if (key.equals("switch_mode") && !view.isUnavailable()) {
            view.onModeSwitched();
        }
    }

    /**
     * Listener for the request helper; every branch routes server data back into frontData,
     * handleTabList or the empty view.
     */
    class ScrollCallback extends FrontDefaultListener {
        @Override
        public void onLoadStart() {
            // Clears any earlier empty or error state before showing the loading indicator.
            if (emptyView != null) {
                emptyView.hide();
            }

            showActionLoading();
        }

        @Override
        public boolean isViewActive() {
            // 仅在页面未销毁时处理
            if (view != null && !view.isUnavailable()) {
                dismissLoadingDialog();
                view.showContent();
                return true;
            } else {
                Logger.error("Front[FrontScrollPresenter]", "------UI isDestroyed!");
                return false;
            }
        }

        @Override
        public void onDataLoaded(BaseResponse2 response) {
            // 设置后台的广告跟踪参数
            setSourceTag(response.getData().getAdKey());
            // 处理数据
            frontData.onResponse(response);
            // 处理分页数据
            if (frontData.isScrollable()) {
                // Scrollable options get their tabs from locally built banners instead of a server
                // tab list.
                handleTabList(buildBannerList());
            }
            // 处理浮层
            frontData.onPopupData(response);
            // 显示内容区
            view.setEmptyState(true);
        }

        @Override
        public void onBannerListResponse(ArrayList<Banner> list) {
            // Only the first non-empty banner list is shown and used for tabs; bannerList is set
            // afterwards so later lists skip both steps.
            if (AppUtils.isListEmpty(bannerList)) {
                // 处理首页有banner情况
                frontData.showBannerList(list);
                // 处理tab列表
                handleTabList(list);
                bannerList = list;
            }
        }

        @Override
        public void onEventListResponse(ArrayList<Banner> list) {
            // 处理首页有活动列表的情况
            frontData.onEventList(list);
        }

        @Override
        public void onHeaderGroupResponse(Group group) {
            frontData.showGroup(group);
        }

        @Override
        public void onNoData(BaseResponse2 response) {
            // The empty view switches to no-data only when present, but the statistics event with
            // the fixed key is recorded every time.
            Logger.error("Front[FrontScrollPresenter]", "onNoData" );
            if (emptyView != null) {
                emptyView.showNoData();
                view.setEmptyState(false);
            }
            UmengStat.trackEvent(CalravoApplication.getAppContext(), "kong");
        }

        @Override
        public void onAbnormal(String code, String msg, boolean hasData) {
            // The no-data state is shown only when nothing is on screen yet; with existing data
            // the page stays as it is.
            if (!hasData && emptyView != null) {
                emptyView.showNoData();
                view.setEmptyState(false);
            }
        }

        @Override
        public void onFailure(VolleyError error, boolean hasData) {
            Logger.warn("Front[FrontScrollPresenter]", "onFailure, hasData-->" + hasData + "; NetWorkError-->" + error);
            if (!hasData && emptyView != null) {
                // The error is turned into a view state by ViewNetErrorHandler, which draws into
                // the empty view.
                ErrorDispatcher.dispatch(new ViewNetErrorHandler(getActivity2(), emptyView), error);
                view.setEmptyState(false);
            }
        }

        @Override
        public void onEmptyResult() {
            // An empty server result still builds tabs from the local titles.
            handleTabList(buildBannerList());
        }

        @Override
        public void onNoMoreGroups() {
            // 显示Tab对应的Fragment
            openTabFragment();
        }
    }

    /**
     * position indexes the adapter's banners; the sort key for that banner and position, as built
     * by frontData, is recorded as the statistics event.
     */
    public void reportTabClick(int position) {
        ArrayList<Banner> bannerList = ((BannerPagerAdapter) pagerAdapter).getBanners();
        UmengStat.trackEvent(CalravoApplication.getAppContext(), frontData.getSortKey(bannerList.get(position), position));
    }
}
