/*
 * Keeps the like-notification list for one view and uses LaudNotificationStore as its local cache.
 * The view passes each fetched page to cacheLikes. loadLikes reads the cache, appends it to likes
 * and sorts newest first, or asks the view to fetch from the network when nothing is cached.
 * saveLikes gives the current list to the store's markSynced.
 */
package com.calravo.purchase.social.notification.presenter;

import com.calravo.purchase.app.paging.PageListener;
import com.calravo.purchase.app.paging.PageLoader;
import com.calravo.purchase.social.bean.NewLaudListModel;
import com.calravo.purchase.social.common.SocialUrls;
import com.calravo.purchase.social.notification.LaudNotificationStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LikeNoticePresenter extends PageLoader {

    /**
     * Appended to by mergeLikes with no de-duplication, so callers clear it before each reload.
     */
    private List<NewLaudListModel> likes = new ArrayList<NewLaudListModel>();
    private LaudNotificationStore cache = new LaudNotificationStore();

    @Override
    public String getApiPath() {
        return SocialUrls.buildUrl("notice/like");
    }

    @Override
    public String buildUrl(String query) {
        return SocialUrls.encrypt(query);
    }

    public LikeNoticePresenter(LikeNoticeView view) {
        super(view);
    }

    public void cacheLikes(List<NewLaudListModel> newList) {
        // Null or empty pages are ignored rather than written to the store.
        if(newList != null && newList.size() > 0) {
            // 缓存数据
            cache.saveItems(newList);

        }
    }

    public List<NewLaudListModel> getLikes() {
        return likes;
    }

    public void clearLikes() {
        likes.clear();
    }

    public void clearCache() {
        // Resets only the store's last id to 0; likes keeps its items.
        cache.setLastId(0L);
    }

    public void loadLikes() {
        // 读取缓存数据
        List<NewLaudListModel> localList = cache.readItems();
        // 合并
        if (localList == null || localList.size() == 0) {
            ((LikeNoticeView) getListener()).fetchFromNetwork();
        } else {
            // Whether or not anything was merged, updateView below still tells the view to redraw.
            mergeLikes(localList);
        }
        ((LikeNoticeView) getListener()).updateView();
    }

    private void mergeLikes(List<NewLaudListModel> list) {
        likes.addAll(list);
        // Re-sorted after each append so the newest like stays at index 0.
        Collections.sort(likes, new LikeTimeComparator(this));
    }

    public void saveLikes() {
        // Hands the live list, cached items included, to the store.
        cache.markSynced(likes);
    }

    public static interface LikeNoticeView extends PageListener {
        void fetchFromNetwork();
        void updateView();
    }

}
