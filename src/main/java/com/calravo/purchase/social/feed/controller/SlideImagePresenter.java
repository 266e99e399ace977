/*
 * Backs a user page that pairs a user's content list with the user model and summary counts.
 * UserListModel loads the pages from the query and reports back through PageListener. The first
 * page clears the content and sets the user and summary, and later pages only append content.
 * Server messages are dropped here.
 */
package com.calravo.purchase.social.feed.controller;

import android.view.View;

import com.calravo.core.view.BaseView;
import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.purchase.app.base.TemplatePresenter;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.paging.PageListener;
import com.calravo.purchase.app.paging.PageResponse;
import com.calravo.purchase.social.bean.SlideImageData;
import com.calravo.purchase.social.bean.SlideImageResponse;
import com.calravo.purchase.social.bean.SummaryInfo;
import com.calravo.purchase.social.bean.UserModel;
import com.calravo.purchase.social.common.AccessUtils;
import com.calravo.purchase.social.common.BaseAccessChecker;
import com.calravo.purchase.social.feed.presenter.UserListModel;

import java.util.List;

/**
 * 类描述：用户列表
 */
public class SlideImagePresenter extends TemplatePresenter implements PageListener {


    private UserListModel userListModel;
    private SlideImageView view;

    public SlideImagePresenter(boolean fromTickerTemplate, SlideImageView view) {
        super(fromTickerTemplate);
        this.view = view;
        userListModel = new UserListModel(this);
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
     * Restarts paging with the current query as the key, discarding the page position.
     */
    public void loadSlides() {
        userListModel.restart(getQuery(), SlideImageResponse.class);
    }

    public void loadLocalSlides() {
        userListModel.request(SlideImageResponse.class);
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

    /**
     * Also dismisses the loading dialog and ends the refresh indicator on each call; it returns
     * true only for a live, unfinished activity.
     */
    @Override
    public boolean isAttached() {
        dismissLoadingDialog();
        view.onRefreshDone();
        return getActivity() != null && !getActivity().isActivityDestroyed() && !getActivity().isFinishing();
    }

    /**
     * The user model and summary are taken only from the first page, so a load-more page cannot
     * replace them.
     */
    @Override
    public void onData(PageResponse response, boolean isFirstLoad) {
        SlideImageData data = (SlideImageData) response.getData();
        if (data != null) {
            if (isFirstLoad) {
                userListModel.clearContent();
                userListModel.setUserModel(data.getUserModel());
                userListModel.updateSummary(data.getStats());
            }
            userListModel.addContent(data.getContentList());
        }
        view.showContent();
    }

    /**
     * First-load failures are not reported from here; only load-more failures reach the error
     * handler on the empty view.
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
    public void onLoadComplete() {
        view.setState(false, true);
    }

    @Override
    public void onServerError(int code, String info, boolean isFirstLoad) {
        AccessUtils.runCheck(new BaseAccessChecker(getActivity(), code, info));
    }

    /**
     * Left empty, so server messages from this load are never toasted, unlike the other feed
     * presenters.
     */
    @Override
    public void onMessage(String info) {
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

    @Override
    public void onRefreshButtonClick(View v) {
        loadSlides();
    }

    public List<BaseBean> getContentList() {
        return userListModel.getContentList();
    }

    public UserModel getUserModel() {
        return userListModel.getUserModel();
    }

    public interface SlideImageView extends BaseView {

        void setState(boolean isLoadMore, boolean isEmpty);

        void showContent();

        void onRefreshDone();
    }

    /**
     * Returns the model's single summary instance, which updateSummary changes in place, so a held
     * reference sees later counts.
     */
    public SummaryInfo getSummaryInfo() {
        return userListModel.getSummaryInfo();
    }
}
