/*
 * Backs the feed detail screen: FeedDetailLoader fetches pages and calls back into this presenter,
 * which keeps the loader's data current and drives the view and the shared empty view. The first
 * page clears the loader before adding, and later pages append to it. A commentsEmpty flag is
 * recomputed from each page's comment data and read when loading completes, to pick the list
 * footer state. Other screens reach the held detail models, reply target and skip-reload setting
 * only through this presenter.
 */
package com.calravo.purchase.social.feed.controller;

import android.text.TextUtils;
import android.view.View;

import com.calravo.core.view.BaseView;
import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.app.base.TemplatePresenter;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;
import com.calravo.purchase.app.paging.PageResponse;
import com.calravo.purchase.social.bean.CommentModel;
import com.calravo.purchase.social.bean.FeedDetailData;
import com.calravo.purchase.social.bean.FeedDetailRealModel;
import com.calravo.purchase.social.bean.FeedDetailResponse;
import com.calravo.purchase.social.common.AccessUtils;
import com.calravo.purchase.social.common.BaseAccessChecker;
import com.calravo.purchase.social.feed.presenter.FeedDetailLoader;

import java.util.List;

/**
 * 类描述：动态详情
 */
public class FeedDetailPresenter extends TemplatePresenter implements FeedDetailLoader.FeedDetailModelCallback {

    /**
     * 管理动态详情结果数据
     */
    private FeedDetailLoader detailModel;

    /**
     * 展示动态详情结果数据view
     */
    private FeedDetailView view;

    /**
     * 评论列表是否空
     */
    private boolean commentsEmpty = false;

    /**
     * The loader receives this presenter as its callback, so every load result comes back through
     * the overridden methods below.
     */
    public FeedDetailPresenter(boolean fromTickerTemplate, FeedDetailView view) {
        super(fromTickerTemplate);
        this.view = view;
        this.detailModel = new FeedDetailLoader(this);
    }

    public void loadDetail() {
        detailModel.restart(getQuery(), FeedDetailResponse.class);
    }

    public void loadLocalDetail() {
        detailModel.request(FeedDetailResponse.class);
    }

    /**
     * The raw id goes through the loader's parseFeedId first, and when that yields an empty or
     * null string no request is sent.
     */
    public void loadFeed(String feedId) {
        String filterId = detailModel.parseFeedId(feedId);
        if (!TextUtils.isEmpty(filterId)) {
            detailModel.requestFeed(filterId);
        }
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
        view.setState(true, false, false);
        emptyView.hide();
    }

    /**
     * Each call also dismisses the loading dialog and ends the refresh indicator; it answers true
     * only while the activity exists, is not destroyed and is not finishing.
     */
    @Override
    public boolean isAttached() {
        dismissLoadingDialog();
        view.onRefreshDone();
        return getActivity() != null && !getActivity().isActivityDestroyed() && !getActivity().isFinishing();
    }

    /**
     * A null payload adds nothing and leaves commentsEmpty as it was, but the view is still told
     * to show content.
     */
    @Override
    public void onData(PageResponse response, boolean isFirstLoad) {
        FeedDetailData data = (FeedDetailData) response.getData();
        if (data != null) {
            if (isFirstLoad) {
                detailModel.clear();
            }
            detailModel.addData(data.getFeedDetailModel(), data.getCommentListModel());

        }
        // Comments count as empty only when all three counts are zero: e.g. an empty or null list,
        // count 0 and no comments already held gives true, while a count of 3 with an empty list
        // gives false.
        if (data != null && data.getCommentListModel() != null) {
            int commentSize = data.getCommentListModel().getCommentList() == null ? 0 : data.getCommentListModel().getCommentList().size();
            int count = data.getCommentListModel().getCount();
            if (commentSize > 0 || count > 0 || detailModel.getCommentCount() > 0) {
                commentsEmpty = false;
            } else {
                commentsEmpty = true;
            }
        }
        view.showContent();
    }

    /**
     * On a first load nothing is reported from here; only failures of later pages reach the error
     * handler, which draws on the empty view.
     */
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
    public void onRefreshButtonClick(View v) {
        loadDetail();
    }

    /**
     * Chooses the footer from the flag set in onData: the empty state when there are no comments,
     * otherwise the third state flag.
     */
    @Override
    public void onLoadComplete() {
        if (commentsEmpty) {
            view.setState(false, true, false);
        } else {
            view.setState(false, false, true);
        }
    }

    /**
     * The status code and message go to the access checker, which decides how the activity reacts.
     */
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
     * 晒单数据
     */
    public List<FeedDetailRealModel> getDetailModels() {
        return detailModel.getDetailModels();
    }

    /**
     * 选中评论的用户
     */
    public void onCommentUserSelected(CommentModel model) {
        detailModel.setReplyUser(model.getFromUser());
    }

    @Override
    public void onEmpty() {
        view.showEmpty();
    }

    /**
     * 评论为空时恢复列表尾部状态
     */
    @Override
    public void onCommentsReset() {
        // Only acts while comments are marked empty: it clears the flag and sets the same footer
        // state onLoadComplete uses when comments exist.
        if (commentsEmpty) {
            commentsEmpty = false;
            view.setState(false, false, true);
        }
    }

    public void setSkipReload(boolean set) {
        detailModel.setSkipReload(set);
    }

    public int getDetailCount() {
        return detailModel.getDetailCount();
    }

    public interface FeedDetailView extends BaseView {

        void setState(boolean isLoadMore, boolean isEmpty, boolean isLoadFailed);

        void showContent();

        void onRefreshDone();

        void showEmpty();
    }

}
