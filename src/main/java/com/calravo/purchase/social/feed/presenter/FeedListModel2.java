/*
 * Page loader for the feed/list endpoint that keeps the loaded feed beans and the current banners.
 * It also owns a SystemNoticePresenter with a private callback. For a logged-in user
 * refreshNoticeSummary fetches the notification summary. When the summary arrives, its comment,
 * like and system counts are summed and stored in preferences under SOCIAL_NOTIFICATION_COUNT. The
 * summary never reaches the page listener.
 */
package com.calravo.purchase.social.feed.presenter;

import com.android.volley.VolleyError;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.paging.PageListener;
import com.calravo.purchase.app.paging.PageLoader;
import com.calravo.purchase.app.paging.PageResponse;
import com.calravo.purchase.social.bean.NotifySummaryData;
import com.calravo.purchase.social.common.SocialUrls;
import com.calravo.purchase.social.notification.presenter.SystemNoticePresenter;

import java.util.ArrayList;
import java.util.List;

public class FeedListModel2 extends PageLoader {
    private List<BaseBean> items = new ArrayList<>();
    private List<Banner> banners = new ArrayList<>();
    private SystemNoticePresenter noticePresenter;

    public FeedListModel2(PageListener listener) {
        super(listener);
        noticePresenter = new SystemNoticePresenter(new NoticeCallback());
    }

    /**
     * Of all these callbacks only onSummaryLoaded does work; the others are empty, and isAttached
     * answers false.
     */
    private class NoticeCallback implements SystemNoticePresenter.SystemNoticeView {
        @Override
        public void fetchFromNetwork() {

        }

        @Override
        public void onSummaryLoaded() {
            // Adds up whichever of the three notice counts are present. For example 3 comments, no
            // like notice and 2 system notices store 5. A null summary leaves the stored value as
            // it was.
            NotifySummaryData summary = noticePresenter.getSummary();
            if (summary != null) {
                long counts = 0;
                if (summary.getCommentNotice() != null) {
                    counts += summary.getCommentNotice().getCount();
                }
                if (summary.getLikeNotice() != null) {
                    counts += summary.getLikeNotice().getCount();
                }
                if (summary.getSysNotice() != null) {
                    counts += summary.getSysNotice().getCount();
                }
                PrefsUtils.putLong(CalravoApplication.getAppContext(), "SOCIAL_NOTIFICATION_COUNT", counts);
            }
        }

        @Override
        public void showFirstLoading() {

        }

        @Override
        public void showLoadingMore() {

        }

        @Override
        public void refreshSummary() {

        }

        @Override
        public boolean isAttached() {
            return false;
        }

        @Override
        public void onData(PageResponse response, boolean loadMore) {

        }

        @Override
        public void onNetworkError(VolleyError error, boolean loadMore) {

        }

        @Override
        public void onNoData(PageResponse response) {

        }

        @Override
        public void onLoadComplete() {

        }

        @Override
        public void onServerError(int code, String msg, boolean loadMore) {

        }

        @Override
        public void onMessage(String info) {

        }

        @Override
        public void onLoadMoreEmpty() {

        }
    }

    @Override
    public String getApiPath() {
        return SocialUrls.buildUrl("feed/list");
    }

    @Override
    public String buildUrl(String path) {
        return SocialUrls.encrypt(path);
    }

    public List<BaseBean> getItems() {
        return items;
    }

    /**
     * A null or empty list is ignored; otherwise the beans are appended to the accumulated items.
     */
    public void addItems(List<BaseBean> baseBeanList) {
        if (baseBeanList != null) {
            if (baseBeanList.size() > 0) {
                items.addAll(baseBeanList);
            }
        }
    }

    public void clearItems() {
        items.clear();
    }

    public List<Banner> getBanners() {
        return banners;
    }

    /**
     * A null or empty list keeps the previous banners. Otherwise the contents are replaced in
     * place, so a list already obtained from getBanners sees the new banners.
     */
    public void setBanners(List<Banner> banners) {
        if (banners != null) {
            if (banners.size() > 0) {
                this.banners.clear();
                this.banners.addAll(banners);
            }
        }
    }

    /**
     * Does nothing for a logged-out user, so the stored count is then not refreshed.
     */
    public void refreshNoticeSummary() {
        if (AccountManager.isLoggedIn(CalravoApplication.getAppContext())) {
            noticePresenter.fetchSummary();
        }
    }
}
