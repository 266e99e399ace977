/*
 * Shows like notifications and serves as the listener for LikeNoticePresenter, with a host view
 * that owns the list and loading indicators. requestFromNetwork resets the cache's last id and
 * restarts paging. onData stores each page in the cache and requests the next one immediately. The
 * no-data, load-complete and load-more-empty callbacks clear the in-memory list and rebuild it
 * from the cache, after which updateView switches the empty view on or off. onPause saves the list
 * back to the store.
 */
package com.calravo.purchase.social.notification.ui;

import android.view.View;

import com.calravo.core.view.BaseView;
import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.purchase.app.paging.PageResponse;
import com.calravo.purchase.app.base.TemplatePresenter;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;
import com.calravo.purchase.social.bean.NewLaudData;
import com.calravo.purchase.social.bean.NewLaudListModel;
import com.calravo.purchase.social.bean.NewLaudResponse;
import com.calravo.purchase.social.common.AccessUtils;
import com.calravo.purchase.social.common.BaseAccessChecker;
import com.calravo.purchase.social.notification.presenter.LikeNoticePresenter;

import java.util.List;

public class LikeNoticeFragment extends TemplatePresenter implements LikeNoticePresenter.LikeNoticeView {

    /**
     * Host that renders the like list and its loading states.
     */
    private LikeHostView host;
    private LikeNoticePresenter presenter;

    public LikeNoticeFragment(boolean hasData, LikeHostView host) {
        super(hasData);
        this.host = host;
        // Created with this fragment as listener, so the presenter's casts to LikeNoticeView reach
        // these methods.
        presenter = new LikeNoticePresenter(this);
    }

    @Override
    public String initFooter() {
        return "";
    }

    @Override
    public String defaultTemplate() {
        return "";
    }

    public void onTextReceived(String data) {
    }

    @Override
    public void onSuccess(Object data) {
        // The data is cast to String for onTextReceived, which is empty.
        onTextReceived((String) data);
    }

    public void requestFromNetwork() {
        // Resets the store's last id before paging restarts with the current query and
        // NewLaudResponse as the response type.
        presenter.clearCache();
        presenter.restart(getQuery(), NewLaudResponse.class);
    }

    public void loadLocalLikes() {
        presenter.loadLikes();
    }

    @Override
    public void showFirstLoading() {
        this.showActionLoading();
    }

    @Override
    public void showLoadingMore() {
        // Marks a load-more in progress on the host, not a local-data load.
        host.setLoadingState(true, false);
    }

    @Override
    public boolean isAttached() {
        // Each call also dismisses the dialog, empties the host list and resets its loading state,
        // then reports whether the activity is still usable.
        dismissLoadingDialog();
        host.clearList();
        host.setLoadingState(false, false);
        return getActivity() != null && !getActivity().isActivityDestroyed() && !getActivity().isFinishing();
    }

    @Override
    public void onData(PageResponse data, boolean isFirstPage) {
        NewLaudData result = (NewLaudData) data.getData();

        if (null != result) {
            if (isFirstPage) {
                // The in-memory list is cleared on the first page only.
                presenter.clearLikes();
            }
            List<NewLaudListModel> newList = result.getLikeNoticeList();
            // Fetched likes go to the cache; the visible list is rebuilt from it once paging
            // stops.
            presenter.cacheLikes(newList);
        }
        // Requests the following page straight away, also after a null result.
        presenter.request(NewLaudResponse.class);
    }

    @Override
    public void onNetworkError(VolleyError error, boolean isFirstPage) {
        ErrorDispatcher.dispatch(new ViewNetErrorHandler(this.getActivity(), emptyView), error);
    }

    @Override
    public void onNoData(PageResponse data) {
        // Clearing comes first because loadLikes appends cached items to whatever is already in
        // the list.
        presenter.clearLikes();
        presenter.loadLikes();
    }

    @Override
    public void onRefreshButtonClick(View view) {
        requestFromNetwork();
    }

    @Override
    public void onLoadComplete() {
        presenter.clearLikes();
        presenter.loadLikes();
    }

    @Override
    public void onServerError(int code, String message, boolean isFirstPage) {
        // Server error codes and messages are handed to BaseAccessChecker through AccessUtils.
        AccessUtils.runCheck(new BaseAccessChecker(this.getActivity(), code, message));
    }

    @Override
    public void onError(VolleyError error) {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onLoadMoreEmpty() {
        presenter.clearLikes();
        // Same rebuild as onLoadComplete: clear the list, then merge the cache again.
        presenter.loadLikes();
    }

    public List<NewLaudListModel> getLikes() {
        return presenter.getLikes();
    }

    @Override
    public void fetchFromNetwork() {
        // Invoked by the presenter when nothing is cached; it only switches the host to the
        // local-data loading state.
        host.setLoadingState(false, true);
    }

    @Override
    public void updateView() {
        host.refreshHost();
        // With no likes after merging, the empty view is shown; otherwise it is hidden.
        if (getLikes().size() == 0) {
            emptyView.showEmpty();
        } else {
            emptyView.hide();
        }
    }

    @Override
    public void onPause() {
        // The list is saved before the superclass pause handling.
        presenter.saveLikes();
        super.onPause();
    }

    public static interface LikeHostView extends BaseView {
        void setLoadingState(boolean isLoadMore, boolean isLoadLocalData);
        void clearList();
        void refreshHost();
    }
}
