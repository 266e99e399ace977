/*
 * Loads and renders the tab list for FrontTabFragment: a FrontTabRequestProvider built in the
 * constructor fetches data, and the inner FrontTabCallback sends banner lists to renderTabs and
 * showDialog and sends responses to the FrontPageTabDelegate set through setDataSource. The first
 * banner list creates a BannerPagerAdapter, later lists refill it in place, and either way the
 * first active tab is reported to the view. No request is made until a data source is set, because
 * refreshData and onVisibilityChanged both need one.
 */
package com.calravo.purchase.frontpage;

import android.view.ViewGroup;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.calravo.core.view.BaseView;
import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.base.TemplatePresenter;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;
import com.calravo.purchase.app.model.BaseResponse2;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.frontpage.category.BannerPagerAdapter;
import com.calravo.purchase.frontpage.tab.FrontPageTabDelegate;
import com.calravo.purchase.statistic.tracking.UmengStat;

import java.util.ArrayList;

public class FrontTabPresenter extends TemplatePresenter<FrontTabPresenter.FrontTabView, BaseResponse2> {
    private FrontTabView callback;

    private FrontModel requestHelper;
    FrontPageTabDelegate tabDataSource;
    /**
     * Package-private so FrontTabRequestProvider can fill it lazily with getDefaultUrl and reuse
     * it as the ad key.
     */
    String query3;

    /**
     * Null until the first banner list arrives; reportTabClick reads its banners by position.
     */
    private BannerPagerAdapter tabAdapter;

    public interface FrontTabView extends BaseView {
        void setCurrentPage(int page);
        void setPagerAdapter(PagerAdapter pagerAdapter);
        void setEmptyState(boolean enabled);
        void onPageChange(int position);
        boolean isVisible();
        void hideLoading();
        FragmentManager getFragmentManagerCompat();
        boolean isUnavailable();
    }

    public FrontTabPresenter(FrontTabView callback) {
        super(true);

        this.callback = callback;
        // The helper is built here, so refreshData can run as soon as a data source is set.
        requestHelper = new FrontTabRequestProvider(this);
        requestHelper.setListener(new FrontTabCallback());
    }

    /**
     * Package-private so FrontTabRequestProvider can use the base API URL as its ad key fallback.
     */
    final String getDefaultUrl() {
        return ApiUrls.apiBaseUrl;
    }

    @Override
    public void onRestoreState(Bundle state) {
        if (tabDataSource == null) {
        }
    }

    public void refreshData() {
        if (tabDataSource != null) {
            requestHelper.refresh(tabDataSource.getDataClass());
        }
    }

    /**
     * 类别列表处理
     */
    private void renderTabs(ArrayList<Banner> list) {
        Logger.debug("yedr[FrontTabPresenter]", "[handleCategoryList] Data-->" + list.size());
        // The first list creates and installs the adapter; later lists swap its banners and notify
        // it, then hideLoading makes the strip redraw its titles.
        if (tabAdapter == null) {
            tabAdapter = new BannerPagerAdapter(callback.getFragmentManagerCompat(), list);
            callback.setPagerAdapter(tabAdapter);
        } else {
            tabAdapter.setBanners(list);
            tabAdapter.notifyDataSetChanged();

            callback.hideLoading();
        }

        // For banners [inactive, active, active] this gives 1; with no active banner or an empty
        // list it gives 0.
        int index = findActiveTab(list);
        callback.onPageChange(index);
    }

    /**
     * 返回第一个激活的Tab位置，没有则返回0
     */
    private int findActiveTab(ArrayList<Banner> bannerList) {
        int i = 0;
        for(i = 0; i < bannerList.size(); i++) {
            if (bannerList.get(i).isActive()) {
                Logger.debug("getActivityPosition,i-->" + i);
                return i;
            }
        }
        i = 0;
        return i;
    }

    private void showDialog(ArrayList<Banner> bannerList) {
        // The dialog is shown only while the view is visible; the delegate may return null, and a
        // dialog already showing is not shown again.
        if (callback.isVisible()) {
            Dialog dialog = tabDataSource.createBanner(getActivity2(), bannerList);
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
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
        // Returning to view loads only when a data source exists, and the helper decides whether a
        // load is needed.
        if (!hidden && tabDataSource != null) {
            requestHelper.loadIfNeeded(tabDataSource.getDataClass());
        }
    }

    @Override
    public void onRefreshButtonClick(View button) {
        refreshData();
    }

    /**
     * Null is ignored; otherwise the delegate replaces any earlier one and is attached to the
     * activity, view and presenter. The fragment calls this from both onCreate and createView.
     */
    public void setDataSource(FrontPageTabDelegate tab) {
        if(tab == null) {
            return;
        }

        this.tabDataSource = tab;
        this.tabDataSource.attach(getActivity2(), callback, this);
    }

    @Override
    public String initFooter() {
        // Uses the delegate's cache key when present, otherwise the inherited query.
        return (tabDataSource != null) ? tabDataSource.getCacheKey() : query;
    }

    @Override
    public String defaultTemplate() {
        // Uses the delegate's feed URL when present, otherwise the inherited template.
        return (tabDataSource != null) ? tabDataSource.getFeedUrl() : template;
    }

    public void saveState(Bundle outState) {

    }

    public void restoreState(Bundle savedState) {

    }

    public void reportTabClick(int position) {
        // 汇报Tab的统计信息
        Banner banner = (Banner)tabAdapter.getBanners().get(position);
        String tag = tabDataSource.buildPageUrl(banner.getTemplate(), position);
        UmengStat.trackEvent(CalravoApplication.getAppContext(), tag);
    }

    /**
     * The page's root layout, which holds the floating banner.
     */
    public ViewGroup getRootLayout() {
        return (ViewGroup) getFragment().getView();
    }

    class FrontTabCallback extends FrontDefaultListener {
        @Override
        public void onLoadStart() {
            if (emptyView != null) {
                emptyView.hide();
            }

            // The loading indicator appears only when the fragment is visible to the user, so tabs
            // off screen load without it.
            if (getFragment().isVisibleToUser()) {
                showActionLoading();
            }
        }

        @Override
        public boolean isViewActive() {
            // 仅在页面未销毁时处理
            if (callback != null && !callback.isUnavailable()) {
                dismissLoadingDialog();
                return true;
            } else {
                Logger.error("yedr[FrontTabPresenter]", "UI isDestroyed!");
                return false;
            }
        }

        @Override
        public void onBannerListResponse(ArrayList<Banner> list) {
            Logger.debug("onTabListResponse－－>");
            // Tabs are rendered before the delegate's dialog is built from the same list.
            renderTabs(list);
            showDialog(list);
        }

        @Override
        public void onDataLoaded(BaseResponse2 response) {
            // The parent's handling runs first, then the delegate gets the response and its popup
            // data in that order.
            super.onDataLoaded(response);
            Logger.error("Front[DefaultListener]", "!!!!!!!!!!!!!!onSuccess-->" + response);
            // 处理数据
            tabDataSource.onResponse(response);
            // 处理浮层
            tabDataSource.onPopupData(response);
        }

        @Override
        public void onNoData(BaseResponse2 response) {
            Logger.warn("yedr[FrontTabPresenter]", "onNoData");
            if (emptyView != null) {
                emptyView.showNoData();
                callback.setEmptyState(false);
            }
            // The statistics event with the fixed key is recorded whether or not an empty view
            // exists.
            UmengStat.trackEvent(CalravoApplication.getAppContext(), "kong");
        }

        @Override
        public void onAbnormal(String code, String msg, boolean hasData) {
            // The no-data state is shown only when nothing is on screen yet.
            if (!hasData && emptyView != null) {
                emptyView.showNoData();
                callback.setEmptyState(false);
            }
        }

        @Override
        public void onFailure(VolleyError error, boolean hasData) {
            Logger.warn("yedr[FrontTabPresenter]", "onFailure, hasData-->" + hasData + "; NetWorkError-->" + error);
            if (!hasData && emptyView != null) {
                // The error is turned into a view state by ViewNetErrorHandler, which draws into
                // the empty view.
                ErrorDispatcher.dispatch(new ViewNetErrorHandler(getActivity2(), emptyView), error);
                callback.setEmptyState(false);
            }
        }
    }
}
