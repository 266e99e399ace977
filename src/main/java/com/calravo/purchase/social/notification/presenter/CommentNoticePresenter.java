/*
 * Keeps the comment-notification list for one view and uses CommentNotificationStore as its local
 * cache. Pages fetched through the PageLoader base are handed back by the view to cacheComments.
 * loadComments then reads the whole cache, appends it to the in-memory list and sorts it newest
 * first, or asks the view to fetch from the network when the cache is empty. saveComments passes
 * the current list to the store's markSynced.
 */
package com.calravo.purchase.social.notification.presenter;

import com.calravo.purchase.app.paging.PageListener;
import com.calravo.purchase.app.paging.PageLoader;
import com.calravo.purchase.social.bean.NewCommentListModel;
import com.calravo.purchase.social.common.SocialUrls;
import com.calravo.purchase.social.notification.CommentNotificationStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommentNoticePresenter extends PageLoader {

    /**
     * mergeComments appends here without removing duplicates, so callers clear the list before
     * reloading from the cache.
     */
    private List<NewCommentListModel> comments = new ArrayList<NewCommentListModel>();
    private CommentNotificationStore cache = new CommentNotificationStore();

    @Override
    public String getApiPath() {
        return SocialUrls.buildUrl("notice/comment");
    }

    @Override
    public String buildUrl(String query) {
        return SocialUrls.encrypt(query);
    }

    public CommentNoticePresenter(CommentNoticeView view) {
        super(view);
    }

    public void clearComments() {
        comments.clear();
    }

    public void cacheComments(List<NewCommentListModel> newList) {
        // Null or empty pages are skipped, so the store is never asked to save nothing.
        if (newList != null && newList.size() > 0) {
            // 缓存数据
            cache.saveItems(newList);
        }
    }

    public List<NewCommentListModel> getComments() {
        return comments;
    }

    public void clearCache() {
        // Only the store's last id is reset to 0; the in-memory list is left untouched.
        cache.setLastId(0L);
    }

    public void loadComments() {
        // 读取缓存数据
        List<NewCommentListModel> localList = cache.readItems();
        // 合并
        if (localList == null || localList.size() == 0) {
            ((CommentNoticeView) getListener()).fetchFromNetwork();
        } else {
            // updateView below runs in both branches, so the view refreshes even when the cache
            // was empty.
            mergeComments(localList);
        }
        ((CommentNoticeView) getListener()).updateView();
    }

    private void mergeComments(List<NewCommentListModel> list) {
        comments.addAll(list);
        // Sorting after every append keeps the list newest first, whatever order the cache
        // returns.
        Collections.sort(comments, new CommentTimeComparator(this));
    }

    public void saveComments() {
        // Hands over the live list, including everything merged from the cache.
        cache.markSynced(comments);
    }

    public static interface CommentNoticeView extends PageListener {
        void fetchFromNetwork();
        void updateView();
    }
}
