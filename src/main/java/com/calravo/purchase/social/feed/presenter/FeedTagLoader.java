/*
 * Page loader for a tag page's posts. The endpoint is tag/none or tag/content, depending on
 * sourceTag. It keeps the loaded models, a tag info object filled in place, and the tag name and
 * no-post image. searchTags posts a tag oid to tag/search and hands the answer to
 * TagQueryCallback. mergeCachedFeeds puts the current user's cached posts for the same tag at the
 * front of the list when they are not yet loaded, then calls onEmpty.
 */
package com.calravo.purchase.social.feed.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.paging.PageListener;
import com.calravo.purchase.app.paging.PageLoader;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.social.bean.FeedCache;
import com.calravo.purchase.social.bean.FeedCacheModel;
import com.calravo.purchase.social.bean.FeedTagListInfo;
import com.calravo.purchase.social.bean.FeedTagListModel;
import com.calravo.purchase.social.bean.ReqTagQueryResponse;
import com.calravo.purchase.social.bean.UserModel;
import com.calravo.purchase.social.common.SocialUrls;
import com.calravo.purchase.social.util.FeedCacheUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedTagLoader extends PageLoader {
    private List<FeedTagListModel> models = new ArrayList<>();
    /**
     * Created once and filled by updateTagInfo, so it is never null and references to it stay
     * current.
     */
    private FeedTagListInfo tagInfo = new FeedTagListInfo();
    /**
     * Package-private, so code in this package sets it directly; it decides the endpoint in
     * getApiPath.
     */
    String sourceTag;
    private String tagName;
    /** The picture shown when the tag has no posts (noneTagImgURL of the answer). */
    private String noneTagImgUrl;


    @Override
    public String getApiPath() {
        // A null, empty or SOCIAL_TAG_NONE source tag uses tag/none; any other value, for example
        // a real tag, uses tag/content.
        if (TextUtils.isEmpty(sourceTag) || "SOCIAL_TAG_NONE".equals(sourceTag)) {
            return SocialUrls.buildUrl("tag/none");
        }

        return SocialUrls.buildUrl("tag/content");
    }

    @Override
    public String buildUrl(String path) {
        return SocialUrls.encrypt(path);
    }

    public List<FeedTagListModel> getModels() {
        return models;
    }

    /**
     * A null or empty list is ignored; otherwise the models are appended after those already
     * loaded.
     */
    public void addModels(List<FeedTagListModel> list) {
        if (list != null) {
            if (list.size() > 0) {
                models.addAll(list);
            }
        }
    }

    public void clearModels() {
        models.clear();
    }

    public FeedTagLoader(FeedTagLoaderCallback receiver) {
        super(receiver);


    }

    /**
     * Copies each field into the existing object, and a null argument leaves it unchanged.
     */
    public void updateTagInfo(FeedTagListInfo tagInfo) {
        if (tagInfo != null) {
            this.tagInfo.setDesc(tagInfo.getDesc());
            this.tagInfo.setDisplayName(tagInfo.getDisplayName());
            this.tagInfo.setImage(tagInfo.getImage());
            this.tagInfo.setInfo(tagInfo.getInfo());
            this.tagInfo.setRealName(tagInfo.getRealName());
            this.tagInfo.setQuery(tagInfo.getQuery());
            this.tagInfo.setTagOid(tagInfo.getTagOid());
            this.tagInfo.setTemplate(tagInfo.getTemplate());
            this.tagInfo.setType(tagInfo.getType());
        }
    }

    public FeedTagListInfo getTagInfo() {
        return tagInfo;
    }

    public String getNoneTagImgUrl() {
        return noneTagImgUrl;
    }

    public void setNoneTagImgUrl(String noneTagImgUrl) {
        this.noneTagImgUrl = noneTagImgUrl;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * Shows the first-load state before the request, then posts the encrypted tag oid to
     * tag/search and parses the answer as ReqTagQueryResponse.
     */
    public void searchTags(String tagOid) {
        getListener().showFirstLoading();
        RequestManager.getInstance().requestDefault(SocialUrls.buildUrl("tag/search"),
                SocialUrls.encrypt(tagOid), ReqTagQueryResponse.class, new TagQueryCallback(this));

    }

    public interface FeedTagLoaderCallback extends PageListener {
        void onTagQueried(String tagId);

        void onEmpty();
    }

    /**
     * Runs only for a logged-in user and returns early when there is no cache or the cache list is
     * empty.
     */
    public void mergeCachedFeeds() {
        if (AccountManager.isLoggedIn(CalravoApplication.getAppContext())) {
            FeedCache feedCache = FeedCacheUtils.loadFeedCache();
            Logger.d("social[FeedTagListRequestModel]", "handleFeedCache-->" + feedCache);
            if (feedCache == null || AppUtils.isListEmpty(feedCache.getLists()) || getTagInfo() == null) {
                return;
            }

            Logger.d("social[FeedTagListRequestModel]", "[handleFeedCache]feedCache.getLists().size()-->" + feedCache.getLists().size());

            List<FeedTagListModel> cachedModels = new ArrayList<>();
            for (FeedCacheModel cacheModel : feedCache.getLists()) {
                // 只预置相同TAG又不存在的情况
                if (cacheModel.getRealName().equals(getTagInfo().getRealName()) && !containsFeed(cacheModel.getFeedId())) {
                    FeedTagListModel feed = new FeedTagListModel();
                    feed.setFeedId(cacheModel.getFeedId());
                    feed.setFeedImage(cacheModel.getFeedImage());
                    // Cached posts are shown as the current user's, built from the saved id,
                    // avatar and nickname.
                    feed.setFeedUser(buildCurrentUser());
                    // The detail template and a query holding the feed id let the item open the
                    // post's detail like a loaded one.
                    feed.setTemplate("SOCIAL_FEED_DETAIL");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("feedId", feed.getFeedId());
                    feed.setQuery(jsonObject.toJSONString());
                    cachedModels.add(feed);
                }

            }

            if (!AppUtils.isListEmpty(cachedModels)) {
                // Cached posts go before the loaded ones in cache order, and onEmpty is called
                // only when at least one was added.
                models.addAll(0, cachedModels);
                ((FeedTagLoaderCallback) getListener()).onEmpty();
            }
        }

    }

    private UserModel buildCurrentUser() {
        UserModel user = new UserModel();
        user.setUserId(AppManager.getInstance().getSavedUserId());
        user.setAvatar(AccountManager.getHeadImageUrl(CalravoApplication.getAppContext()));
        user.setNickName(AccountManager.getNickName(CalravoApplication.getAppContext()));
        return user;
    }


    /**
     * An empty id gives false. The scan returns false at the first null model, so models after a
     * null entry are not checked.
     */
    private boolean containsFeed(String feedId) {
        if (!TextUtils.isEmpty(feedId)) {
            for (FeedTagListModel model : models) {
                if (model == null) {
                    return false;
                }
                if (feedId.equals(model.getFeedId())) {
                    return true;
                }
            }
        }

        return false;
    }
}
