package com.calravo.purchase.social.util;

import com.calravo.core.utils.file.FileUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.text.TextUtil;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.social.bean.FeedCache;

/**
 * Feed缓存控制工具
 */
public class FeedCacheUtils {
    /**
     * Overwrites the single cache file, so only one account's feed is kept at a time.
     */
    public static void saveFeedCache(FeedCache feedCache) {
        AppUtils.saveBeanToFile(feedCache, getCacheFilePath());
    }

    public static FeedCache loadFeedCache() {
        return AppUtils.readBeanFromFile(getCacheFilePath(), FeedCache.class);
    }

    /**
     * Fixed file name inside the app's disk cache directory; save, load and clear all use this one
     * path.
     */
    public static String getCacheFilePath() {
        return FileUtils.getDiskCacheDir(CalravoApplication.getAppContext()).getAbsolutePath() + "/feed_cache.file";
    }

    /**
     * 缓存文件存在且属于指定账号时返回true
     */
    private static boolean isCacheOwnedBy(FeedCache feedCach, String uid) {
        // A null or empty uid never matches, so a cache is not treated as owned when no user id is
        // saved.
        return feedCach != null && !TextUtil.isEmpty(uid) && uid.equals(feedCach.getUid());
    }

    /**
     * 如果当前登陆的账号和缓存文件对应的账号不一致则清除掉缓存文件
     */
    public static void clearFeedCache() {
        FeedCache feedCache = FeedCacheUtils.loadFeedCache();
        // When logged out, any cache is kept; when logged in, a missing cache still leads to a
        // delete attempt.
        if (AccountManager.isLoggedIn(CalravoApplication.getAppContext())
                && !isCacheOwnedBy(feedCache, AppManager.getInstance().getSavedUserId())) {
            if(feedCache!=null){
                Logger.d("social[FeedCacheUtils]", "clearFeedCache...; feedCache.getUid()-->" + feedCache.getUid() +"; newUid" + AppManager.getInstance().getSavedUserId() );
            }
            else{
                Logger.d("social[FeedCacheUtils]", "clearFeedCache...");
            }
            try {
                // Delete failures are only printed, so the old file can remain and be loaded
                // again.
                FileUtils.deleteFile(CalravoApplication.getAppContext(), getCacheFilePath());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


}
