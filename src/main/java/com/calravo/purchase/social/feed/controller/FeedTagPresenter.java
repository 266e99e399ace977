/*
 * Backs the topic feed screen, which shows the feeds of one tag. When no tag id is known yet, the
 * loader first looks up the tag from the page query, and TagQueryCallback reports the result to
 * onTagQueried, which stores the id and starts the paged load. The first page replaces the tag
 * info, the no-tag image URL and the feed models, and then merges cached feeds. Later pages only
 * append. The presenter also opens the image picker preset with this tag and reports analytics for
 * chosen list positions once each.
 */
package com.calravo.purchase.social.feed.controller;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.calravo.core.view.BaseView;
import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.core.utils.device.DeviceUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.base.TemplatePresenter;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;
import com.calravo.purchase.app.paging.PageResponse;
import com.calravo.purchase.social.bean.FeedTagListData;
import com.calravo.purchase.social.bean.FeedTagListInfo;
import com.calravo.purchase.social.bean.FeedTagListModel;
import com.calravo.purchase.social.bean.FeedTagListResponse;
import com.calravo.purchase.social.bean.FeedTagModel;
import com.calravo.purchase.social.camera.activity.ImagePickActivity;
import com.calravo.purchase.social.common.AccessUtils;
import com.calravo.purchase.social.common.BaseAccessChecker;
import com.calravo.purchase.social.feed.presenter.FeedTagLoader;
import com.calravo.purchase.statistic.tracking.UmengStat;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：动态标签
 */
public class FeedTagPresenter extends TemplatePresenter implements FeedTagLoader.FeedTagLoaderCallback {

    /**
     * 管理话题列表页面结果数据
     */
    private FeedTagLoader tagLoader;

    /**
     * 展示话题列表页面结果数据view
     */
    private FeedTagView view;

    /**
     * 话题id
     */
    private String tagId;

    /**
     * Positions already reported; never cleared, so each one is sent at most once.
     */
    private SparseArray<Integer> reportedPositions = new SparseArray<>();

    public FeedTagPresenter(boolean fromTickerTemplate, FeedTagView view) {
        super(fromTickerTemplate);
        this.view = view;
        tagLoader = new FeedTagLoader(this);
    }


    @Override
    public String initFooter() {
        return "";
    }

    @Override
    public String defaultTemplate() {
        return "";
    }

    /**
     * Uses tagId as the restart key, so it depends on onTagQueried having stored an id first.
     */
    public void loadTagFeeds() {
        tagLoader.restart(tagId, FeedTagListResponse.class);
    }

    public void loadLocalTagFeeds() {
        tagLoader.request(FeedTagListResponse.class);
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

    @Override
    public boolean isAttached() {
        dismissLoadingDialog();
        view.onRefreshDone();
        return getActivity() != null && !getActivity().isFinishing() && !getActivity().isActivityDestroyed();
    }

    /**
     * On a first page the old models are cleared before tag info, the image URL and the new feeds
     * are set, and cached feeds are merged only after the new feeds have been added.
     */
    @Override
    public void onData(PageResponse response, boolean isFirstLoad) {
        FeedTagListData data = (FeedTagListData) response.getData();
        if (isFirstLoad) {
            tagLoader.clearModels();
            tagLoader.updateTagInfo(data.getTagInfo());
            tagLoader.setNoneTagImgUrl(data.getNoneTagImgURL());
            tagLoader.addModels(data.getFeedList());
            tagLoader.mergeCachedFeeds();
            // Tells the view whether this feed belongs to a real tag, judged only by whether the
            // first page carried tag info.
            if (data.getTagInfo() == null) {
                view.setHasTag(false);
            } else {
                view.setHasTag(true);
            }
        } else {
            tagLoader.addModels(data.getFeedList());
        }
        view.showContent();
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
    public void onSuccess(Object Id) {

    }

    @Override
    public void onError(VolleyError error) {
    }

    /**
     * Without a tag id the refresh has to start with the tag lookup; otherwise it reloads the
     * feeds for the known tag.
     */
    @Override
    public void onRefreshButtonClick(View v) {
        if (TextUtils.isEmpty(tagId)) {
            queryTagInfo();
        } else {
            loadTagFeeds();
        }
    }

    /**
     * 话题信息数据
     */
    public FeedTagListInfo getTagInfo() {
        return tagLoader.getTagInfo();
    }

    /**
     * 话题列表数据
     */
    public List<FeedTagListModel> getFeedList() {
        return tagLoader.getModels();
    }


    /**
     * 打开图片摄取Activity
     */
    public void openImagePicker() {
        // The picker opens only when checkLogin returns false; on an unsupported SDK a
        // version-too-low toast appears instead. Request code 9001 goes to the picker along with
        // the tag list.
        boolean needStartLoginTask = AccessUtils.checkLogin(getActivity(), null);
        if (!needStartLoginTask) {
            if (!DeviceUtils.isSdkSupported()) {
                ToastUtils.showToastRes(getActivity(), R.string.version_too_low);
            } else {
                ImagePickActivity.start(getActivity(), buildTagModelList(), 9001);
            }
        }
    }

    /**
     * Always a one-element list holding the current tag info, which can be a null element when the
     * loader has none.
     */
    public ArrayList<FeedTagModel> buildTagModelList() {
        ArrayList<FeedTagModel> tagModels = new ArrayList<>();
        tagModels.add(getTagInfo());
        return tagModels;
    }

    /**
     * 查询话题信息
     */
    public void queryTagInfo() {
        // The result does not come back here but through onTagQueried.
        tagLoader.searchTags(getQuery());
    }

    /**
     * 查询到话题信息之后用来加载话题动态列表
     */
    @Override
    public void onTagQueried(String tagId) {
        // Stores the id so later refreshes skip the lookup, then loads that tag's feeds.
        this.tagId = tagId;
        loadTagFeeds();
    }

    @Override
    public void onEmpty() {
        view.showEmpty();
    }

    /**
     * 列表项可见时，按位置上报浏览统计
     *
     * @param bottom visible area bottom item position
     */
    public void onItemVisible(final int bottom, final int top, final boolean visible) {
        // Position 0 reports social_view1, and after that every twentieth position, e.g. 19 gives
        // social_view20 and 39 gives social_view40; the top position is unused.
        if (visible) {
            if (bottom == 0) {
                trackViewOnce(bottom);
            }
            if ((bottom + 1) % 20 == 0) {
                trackViewOnce(bottom);
            }
        }
    }

    /**
     * 每个位置只上报一次
     */
    private void trackViewOnce(final int bottom) {
        if (getActivity() != null && reportedPositions.get(bottom) == null) {
            UmengStat.trackEvent(getActivity(), "social_view" + (bottom + 1));
            reportedPositions.put(bottom, bottom);
        }
    }

    /**
     * Only merges the cached feeds into the loader's current models again; nothing else is reset.
     */
    public void resetState() {
        tagLoader.mergeCachedFeeds();
    }
    /**
     * 无标签图url
     */
    public String getNoneTagImgUrl() {
        return tagLoader.getNoneTagImgUrl();
    }

    public interface FeedTagView extends BaseView {

        void setState(boolean isLoadMore, boolean isEmpty);

        void showContent();

        void onRefreshDone();

        void setHasTag(boolean has);

        void showEmpty();
    }
}
