/*
 * Backs the main social feed list: FeedListLoader loads pages and reports back through the
 * PageListener methods here, where the first page replaces the held content and topic banners and
 * later pages append. Each page posts a social-done event, records the ad key as the source tag
 * for exposure reports, and may show the profile mask once. Visibility callbacks send one
 * analytics event per chosen position. The presenter listens on the event bus between state
 * restore and pause, and reloads after a login only if a user-info update was seen first.
 */
package com.calravo.purchase.social.feed.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.calravo.core.view.BaseView;
import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.PersonalEvent;
import com.calravo.purchase.app.base.TemplatePresenter;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.paging.PageListener;
import com.calravo.purchase.app.paging.PageResponse;
import com.calravo.purchase.main.MainEvent;
import com.calravo.purchase.mask.MaskDialog;
import com.calravo.purchase.mask.SocialProfileMaskDialog;
import com.calravo.purchase.social.bean.FeedListData;
import com.calravo.purchase.social.bean.FeedListResponse;
import com.calravo.purchase.social.common.AccessUtils;
import com.calravo.purchase.social.common.BaseAccessChecker;
import com.calravo.purchase.social.feed.presenter.FeedListLoader;
import com.calravo.purchase.statistic.culiustat.AdStatHelper;
import com.calravo.purchase.statistic.culiustat.CalravoStat;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.thirdparty.ThirdParty;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FeedListPresenter extends TemplatePresenter
        implements PageListener {

    public interface FeedListView extends BaseView {

        void setState(boolean isLoadMore, boolean isEmpty);

        void showContent();

        void hideLoading();

        boolean isAvailable();
    }

    private FeedListLoader listModel;
    private FeedListView view;
    private MaskDialog maskView;
    /**
     * Positions already reported by trackViewOnce, keyed by position; it is never cleared, so each
     * position is reported at most once per presenter.
     */
    private SparseArray<Integer> reportedPositions = new SparseArray<>();

    public FeedListPresenter(boolean fromTickerTemplate, FeedListView view) {
        super(fromTickerTemplate);
        this.view = view;
        listModel = new FeedListLoader(this);
    }

    /**
     * The loader is restarted with the current query before resetModel runs, so the reset follows
     * the restart.
     */
    public void loadFeeds() {
        listModel.restart(getQuery(), FeedListResponse.class);
        resetModel();
    }

    public void loadLocalFeeds() {
        listModel.request(FeedListResponse.class);
    }

    @Override
    public String initFooter() {
        return "";
    }

    @Override
    public String defaultTemplate() {
        return "";
    }


    @Override
    public void showFirstLoading() {
        showActionLoading();
        emptyView.hide();
    }

    @Override
    public void showLoadingMore() {
        view.setState(true, false);
        emptyView.hide();
    }

    /**
     * Every call dismisses the loading dialog and hides loading. Results are delivered only when
     * this returns true, and here that answer is whatever view.isAvailable() reports.
     */
    @Override
    public boolean isAttached() {
        dismissLoadingDialog();
        view.hideLoading();
        return view.isAvailable();
    }

    /**
     * The social-done event is posted for every page, including load-more pages and pages with no
     * payload.
     */
    @Override
    public void onData(PageResponse response, boolean isFirstLoad) {
        EventBus.getDefault().post(MainEvent.EVENT_SOCIAL_DONE);
        FeedListData data = (FeedListData) response.getData();
        if (data != null) {
            setSourceTag(data.getAdKey());
            List<BaseBean> beans = data.getContentList();
            // Banners are replaced only on the first page, before the list is cleared and
            // refilled; load-more pages only append.
            if (isFirstLoad) {
                listModel.setTopicBanners(data.getTopicBanners());
                listModel.clear();
            }
            listModel.addContent(beans);
        }
        view.showContent();
        showProfileMask();
    }

    /**
     * The first time a signed-in user sees the feed, the social profile mask asks for a nickname
     * and an avatar (shown once: the mask records has_show_social_guide when it closes).
     */
    private void showProfileMask() {
        // Checking maskView for null keeps this to one mask per presenter, even though it runs
        // after every page.
        if (maskView == null && getActivity() != null
                && AccountManager.isLoggedIn(getActivity())
                && !PrefsUtils.get(getActivity(), "has_show_social_guide", false)) {
            maskView = new SocialProfileMaskDialog(getActivity());
            maskView.show();
        }
    }

    public MaskDialog getMaskView() {
        return maskView;
    }

    @Override
    public void onNetworkError(VolleyError error, boolean isFirstLoad) {
        if (!isFirstLoad) {
            ErrorDispatcher.dispatch(new ViewNetErrorHandler(getActivity(), emptyView), error);
        }
    }

    @Override
    public void onNoData(PageResponse response) {
        emptyView.showNoData();
    }

    @Override
    public void onLoadComplete() {
        view.setState(false, true);
    }

    /**
     * Runs the parent's refresh handling first, then restarts the feed from the first page.
     */
    @Override
    public void onRefreshButtonClick(View v) {
        super.onRefreshButtonClick(v);
        loadFeeds();
    }

    @Override
    public void onServerError(int code, String info, boolean isFirstLoad) {
        AccessUtils.runCheck(new BaseAccessChecker(getActivity(), code, info));
    }

    @Override
    public void onMessage(String info) {
        if (getActivity() != null && !TextUtils.isEmpty(info)) {
            ToastUtils.showToast(getActivity(), info);
        }
    }

    @Override
    public void onLoadMoreEmpty() {
    }

    @Override
    public void onSuccess(Object id) {

    }

    @Override
    public void onError(VolleyError error) {
    }

    /**
     * 动态数据列表
     */
    public List<BaseBean> getContentList() {
        return listModel.getContentList();
    }

    /**
     * 动态首页码广告
     */
    public List<Banner> getTopicBanners() {
        return listModel.getTopicBanners();
    }

    public void resetModel() {
        listModel.reset();
    }

    /**
     * 列表项可见时，按位置上报浏览统计
     */
    public void onItemVisible(final int bottom, int previous, boolean isLastItem) {
        // Only fires for the last item; positions 0–3 report social_view1 to social_view4, then
        // every fifth item, e.g. position 9 reports social_view10 and position 14 social_view15.
        if (isLastItem) {
            if (bottom < 4) {
                trackViewOnce(bottom);
            }
            if ((bottom + 1) % 5 == 0) {
                trackViewOnce(bottom);
            }
        }
    }

    /**
     * 每个位置只上报一次
     */
    private void trackViewOnce(final int bottom) {
        // The SparseArray lookup returns null for an unseen position, which is what lets the event
        // go out once; the event name counts from 1.
        if (getActivity() != null && reportedPositions.get(bottom) == null) {
            UmengStat.trackEvent(getActivity(), "social_view" + (bottom + 1));
            reportedPositions.put(bottom, bottom);
        }
    }

    /**
     * Uses the source tag stored from the latest page and the positions from to to in the current
     * content list.
     */
    public void reportExposure(int from, int to) {
        String statisticsStr = AdStatHelper.buildExposureString(getSourceTag(), getContentList(), from, to);
        CalravoStat.getInstance().onEvent(statisticsStr);
    }

    /**
     * Registration happens on restore and removal on pause, so the event handlers below only run
     * between those two calls.
     */
    @Override
    public void onRestoreState(Bundle bundle) {
        super.onRestoreState(bundle);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }


    @SuppressWarnings("unused")
    public void onEventMainThread(ThirdParty thirdParty) {
        if (thirdParty == null) {
            return;
        }

        // Any of the five login events reloads the feed, but only when a user-info update set
        // needReload; the flag is then cleared so a later login does not reload again.
        switch (thirdParty) {
            case LOGIN_BY_WECHAT:
            case LOGIN_BY_TAOBAO:
            case LOGIN_BY_QQ:
            case LOGIN_BY_PHONE:
            case LOGIN_BY_WEB:
                if (needReload) {
                    loadFeeds();
                    needReload = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set by an UPDATE_USER_INFO event and consumed by the next login event.
     */
    private boolean needReload;

    @SuppressWarnings("unused")
    public void onEventMainThread(PersonalEvent personalEvent) {
        if (personalEvent == null) {
            return;
        }
        switch (personalEvent) {
            case UPDATE_USER_INFO:
                needReload = true;
                break;
            default:
                break;
        }
    }
}
