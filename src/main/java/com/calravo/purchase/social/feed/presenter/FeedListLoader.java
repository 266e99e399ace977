/*
 * Renames FeedListModel2's list, banner and notice-summary methods to the names FeedListPresenter
 * calls. Every method forwards unchanged to one inherited method, so item order and paging follow
 * FeedListModel2.
 */
package com.calravo.purchase.social.feed.presenter;

import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.paging.PageListener;

import java.util.List;

/**
 * Paged loader of the photo feed (feed/list), in the form FeedListPresenter calls; the list,
 * the banners and the notification summary are FeedListModel2's.
 */
public class FeedListLoader extends FeedListModel2 {

    public FeedListLoader(PageListener listener) {
        super(listener);
    }

    public List<BaseBean> getContentList() {
        return getItems();
    }

    public void addContent(List<BaseBean> beans) {
        addItems(beans);
    }

    public void clear() {
        clearItems();
    }

    public List<Banner> getTopicBanners() {
        return getBanners();
    }

    public void setTopicBanners(List<Banner> banners) {
        setBanners(banners);
    }

    /**
     * Called after each (re)load: refreshes the notification summary, whose total the feed's
     * top bar reads from SOCIAL_NOTIFICATION_COUNT.
     */
    public void reset() {
        refreshNoticeSummary();
    }
}
