/*
 * Holds the system-notice list and a summary of system, comment and like notice counts.
 * fetchSummary sends a request whose SummaryResponseCallback writes into summary through
 * updateSummary and then notifies the view. The view then starts the paged list load through the
 * PageLoader base and caches each page with cacheNotices. loadNotices merges cached notices into
 * the list, sorted newest first, and saveNotices hands the list back to NotificationStore.
 */
package com.calravo.purchase.social.notification.presenter;

import com.calravo.purchase.app.paging.PageListener;
import com.calravo.purchase.app.paging.PageLoader;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.social.bean.NotificationListModel;
import com.calravo.purchase.social.bean.NotifySummaryData;
import com.calravo.purchase.social.bean.NotifySummaryResponse;
import com.calravo.purchase.social.common.SocialUrls;
import com.calravo.purchase.social.notification.NotificationStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SystemNoticePresenter extends PageLoader {

    /**
     * A single object whose fields updateSummary overwrites in place, so a reference taken from
     * getSummary reflects later updates.
     */
    private NotifySummaryData summary = new NotifySummaryData();
    /**
     * mergeNotices appends here without de-duplication, so the list must be cleared before a full
     * reload.
     */
    private List<NotificationListModel> notices = new ArrayList<NotificationListModel>();
    private NotificationStore cache = new NotificationStore();

    @Override
    public String getApiPath() {
        return SocialUrls.buildUrl("notice/system");
    }

    @Override
    public String buildUrl(String query) {
        return SocialUrls.encrypt(query);
    }

    public SystemNoticePresenter(SystemNoticeView view) {
        super(view);
    }

    public void cacheNotices(List<NotificationListModel> newList) {
        // Nothing is written to the store for a null or empty page.
        if(null != newList && newList.size() > 0) {
            // 缓存数据
            cache.saveItems(newList);
        }
    }

    public List<NotificationListModel> getNotices() {
        return notices;
    }

    public void clearNotices() {
        notices.clear();
    }

    public void fetchSummary() {
        // The summary is fetched through RequestManager directly, outside the paging base, with an
        // encrypted empty query.
        RequestManager.getInstance().requestDefault(SocialUrls.buildUrl("notice/total"), SocialUrls.encrypt(""), NotifySummaryResponse.class,
                                                    new SummaryResponseCallback(this));
    }

    public NotifySummaryData getSummary() {
        return summary;
    }

    public void updateSummary(NotifySummaryData newSummary) {
        // Null data clears all three counts rather than keeping the previous values.
        if (newSummary == null) {
            summary.setSysNotice(null);
            summary.setCommentNotice(null);
            summary.setLikeNotice(null);
        } else {
            summary.setSysNotice(newSummary.getSysNotice());
            summary.setCommentNotice(newSummary.getCommentNotice());
            summary.setLikeNotice(newSummary.getLikeNotice());
        }
    }

    public void clearCache() {
        // Resets the store's last id to 0 and leaves notices and summary as they are.
        cache.setLastId(0L);
    }

    public void loadNotices() {
        // 读取缓存数据
        List<NotificationListModel> localList = cache.readItems();
        // 合并
        if (localList == null || localList.size() == 0) {
            ((SystemNoticeView) getListener()).fetchFromNetwork();
        } else {
            // If the cache is empty, the view is told to fetch instead; in both cases
            // refreshSummary then makes the host redraw.
            mergeNotices(localList);
        }
        ((SystemNoticeView) getListener()).refreshSummary();
    }

    private void mergeNotices(List<NotificationListModel> list) {
        notices.addAll(list);
        // Sorted after each append so notices stay newest first.
        Collections.sort(notices, new SystemTimeComparator(this));
    }

    public void saveNotices() {
        // Passes the live list, including merged cache items, to the store.
        cache.markSynced(notices);
    }

    public static interface SystemNoticeView extends PageListener {
        void refreshSummary();
        void onSummaryLoaded();
        void fetchFromNetwork();
    }

}
