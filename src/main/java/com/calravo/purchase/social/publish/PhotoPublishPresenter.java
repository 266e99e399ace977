/*
 * Drives photo publishing for a PublishView. It loads recommended tags, uploads the image and then
 * submits the feed, and each network result goes to a listener class that calls back into this
 * presenter. The order is fixed: uploadImage opens the progress dialog and sends the image,
 * ImageUploadListener stores imgUrl and calls submitFeed, and AddFeedListener passes the outcome
 * to handlePublishResponse. After a successful publish the presenter either opens the slide image
 * screen or caches the feed, then posts a finish event and notifies the view.
 */
package com.calravo.purchase.social.publish;

import android.content.Intent;
import android.net.Uri;

import com.calravo.purchase.social.util.ImageUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.base.BasePresenter;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.social.bean.AddFeedResponse;
import com.calravo.purchase.social.bean.FeedAddModel;
import com.calravo.purchase.social.bean.FeedCache;
import com.calravo.purchase.social.bean.FeedCacheModel;
import com.calravo.purchase.social.bean.ImageUploadResponse;
import com.calravo.purchase.social.common.AccessUtils;
import com.calravo.purchase.social.common.BaseAccessChecker;
import com.calravo.purchase.social.common.SocialEvent;
import com.calravo.purchase.social.common.SocialUrls;
import com.calravo.purchase.social.feed.activity.MySlideImageActivity;
import com.calravo.purchase.social.photoprocess.model.TagRecommendResponse;
import com.calravo.purchase.social.util.FeedCacheUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Presenter
 */
public class PhotoPublishPresenter extends BasePresenter<PublishView> {

    // 上传后的图片URL
    String imgUrl;

    public PhotoPublishPresenter(boolean lazy) {
        super(lazy);
    }

    /**
     * 请求推荐Tag
     */
    public void requestRecommendTags() {
        // The search params use an empty query with the "content" type, and results arrive in
        // TagRecommendListener.
        RequestManager.getInstance().requestDefault(
                SocialUrls.buildUrl("tag/recommend"),
                SocialUrls.buildSearchParams("", "content"),
                TagRecommendResponse.class, new TagRecommendListener(this)
        );
    }

    /**
     * 处理推荐标签的请求
     *
     * @param tagResponse 标签请求返回
     */
    void showRecommendTags(TagRecommendResponse tagResponse) {
        // A failed response, or one without data, leaves the current tag list unchanged.
        if (tagResponse.isRequestSuccess() && tagResponse.hasData()) {
            getModel().setTagList(tagResponse.getData().getTagList());
        }
    }

    /**
     * 上传图片
     */
    public void uploadImage(final Uri imageUri, final FeedAddModel feedModel) {
        // The dialog opened here is closed by ImageUploadListener on failure, or by
        // AddFeedListener once the feed submission returns.
        showProgressDialog();
        RequestManager.getInstance().requestDefault(
                SocialUrls.buildUrl("image/upload"),
                SocialUrls.buildSignedParams(ImageUtils.readImage(imageUri)),
                ImageUploadResponse.class, new ImageUploadListener(this, feedModel, imageUri)
        );
    }

    /**
     * 扫描媒体文件
     *
     * @param photoUri 文件地址
     */
    public void scanMediaFile(final Uri photoUri) {
        // Broadcasting the file Uri with this action asks the system media scanner to index the
        // photo.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(photoUri);
        getActivity2().sendBroadcast(mediaScanIntent);
    }

    /**
     * 上传内容
     */
    void submitFeed(FeedAddModel feedModel, final Uri imageUri) {
        RequestManager.getInstance().requestDefault(
                SocialUrls.buildUrl("feed/add"),
                SocialUrls.buildFeedAddParams(feedModel),
                AddFeedResponse.class, new AddFeedListener(this, imageUri)
        );
    }

    /**
     * True when the view is detached (null) or its activity is finishing; each network listener in
     * this package checks it before touching the view.
     */
    final boolean isViewInvalid() {
        return getModel() == null || getModel().isFinishing();
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * 处理发布结果
     */
    void handlePublishResponse(AddFeedResponse addFeedResponse, Uri imageUri) {
        // 成功提交
        if (addFeedResponse != null && addFeedResponse.isRequestSuccess()) {
            // With no original tag the user is sent to the slide image screen. With an original
            // tag and feed data present, the feed is cached instead. Both paths then show the
            // success toast and finish the publish.
            if (getModel().getOriginalTag() == null) {
                // 跳转
                MySlideImageActivity.launch(getActivity2());
                // 过渡动画
                AppUtils.overrideTransitionAnim(getActivity2(), false);
            } else if (addFeedResponse.getData() != null) {
                // 检测并缓存发布的信息内容
                cacheFeed(createFeedCacheModel(getModel().getOriginalTag().getRealName(),
                        addFeedResponse.getData().getFeedId(), imageUri.getPath()));
            }
            // Toast消息
            ToastUtils.showSuccess(getActivity2(), "发布成功！");
            // 发布结束
            finishPublish();
        } else {
            // A null response shows nothing; otherwise its status and info drive the account
            // check.
            if (addFeedResponse != null) {
                // 用户状态检测
                AccessUtils.runCheck(new BaseAccessChecker(getActivity2(),
                        addFeedResponse.getStatus(), addFeedResponse.getInfo()));
            }
        }
    }

    /**
     * 发布成功，结束发布
     */
    private void finishPublish() {
        // 发布完成之后的其他操作
        EventBus.getDefault().post(new SocialEvent("PHOTO_PUBLISH_FINISH"));
        getModel().onPublishFinished();
    }

    /**
     * 生成FeedCacheModel
     */
    private FeedCacheModel createFeedCacheModel(String realName, String feedId, String imagePath) {
        return new FeedCacheModel(realName, feedId, imagePath);
    }

    /**
     * 缓存发布的Feed内容
     */
    private void cacheFeed(FeedCacheModel feedCacheModel) {
        // 获取本地缓存的FeedCache
        FeedCache feedCache = FeedCacheUtils.loadFeedCache();
        // 当前登录用户的uid
        String uid = AppManager.getInstance().getSavedUserId();
        // 检测登录
        if (AccountManager.isLoggedIn(CalravoApplication.getAppContext())) {
            // The cache is rebuilt when none is stored or when it belongs to a different user id,
            // which discards the previous user's entries.
            if (feedCache == null || !uid.equals(feedCache.getUid())) {
                // 初始化FeedCache
                feedCache = new FeedCache();
                feedCache.setLists(new ArrayList<FeedCacheModel>());
                feedCache.setUid(uid);
                Logger.e("social[PhotoPublishPresenter]", "New FeedCache, feedCache-->" + feedCache);
            }
            // 在FeedCache的Lists最前面添加，limit:10
            feedCache.getLists().add(0, feedCacheModel);
            // Inserting at index 0 keeps the newest entry first, and one entry at index 10, the
            // oldest, is dropped once the size passes 10. Example: a stored list of 10 grows to 11
            // on insert, and remove(10) brings it back to 10.
            if (feedCache.getLists().size() > 10) {
                feedCache.getLists().remove(10);
            }
            // 更新到本地
            FeedCacheUtils.saveFeedCache(feedCache);
            Logger.d("social[PhotoPublishPresenter]", "AddFeedCache, size-->" + feedCache.getLists().size()
                    + "; feedCache-->" + feedCache);
        }
    }

    /**
     * Sets the count view to the lighter gray when the editor starts empty, then attaches
     * ContentTextWatcher to keep the color in step with later edits. This check uses the untrimmed
     * length, unlike the watcher.
     */
    public void initContentWatcher() {
        if (getModel().getContentEditText().getText().toString().length() == 0){
            getModel().getCountView().setTextColor(0xffb1b1b1);
        }
        getModel().getContentEditText().addTextChangedListener(new ContentTextWatcher(this));
    }
}
