/*
 * Shows comment notifications, acting as the listener for CommentNoticePresenter and driving a
 * host view that owns the list and loading indicators. A network refresh resets the cache's last
 * id and restarts paging. Each page from onData goes into the cache, and the next page is
 * requested straight away. When paging reports no data, completion or an empty load-more, the
 * in-memory list is cleared and rebuilt from the cache, and updateView toggles the empty view.
 * onPause writes the list back to the store.
 */
package com.calravo.purchase.social.notification.ui;

import android.view.View;

import com.calravo.core.view.BaseView;
import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.purchase.app.paging.PageResponse;
import com.calravo.purchase.app.base.TemplatePresenter;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;
import com.calravo.purchase.social.bean.NewCommentData;
import com.calravo.purchase.social.bean.NewCommentListModel;
import com.calravo.purchase.social.bean.NewCommentResponse;
import com.calravo.purchase.social.common.AccessUtils;
import com.calravo.purchase.social.common.BaseAccessChecker;
import com.calravo.purchase.social.notification.presenter.CommentNoticePresenter;

import java.util.List;

public class CommentNoticeFragment extends TemplatePresenter implements
		CommentNoticePresenter.CommentNoticeView {

	/**
	 * Host that draws the list and loading states; this fragment only tells it what state to show.
	 */
	private CommentHostView host;
	private CommentNoticePresenter presenter;

	public CommentNoticeFragment(boolean hasData, CommentHostView host) {
		super(hasData);
		this.host = host;
		// The presenter gets this fragment as its listener, so the casts to CommentNoticeView in
		// the presenter resolve here.
		presenter = new CommentNoticePresenter(this);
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
		// The payload is cast to String and passed to onTextReceived, which does nothing.
		onTextReceived((String) data);
	}

	public void requestFromNetwork() {
		// The store's last id is reset before paging restarts with the current query.
		presenter.clearCache();
		presenter.restart(getQuery(), NewCommentResponse.class);
	}

	public void loadLocalComments() {
		presenter.loadComments();
	}

	@Override
	public void showFirstLoading() {
		this.showActionLoading();
	}

	@Override
	public void showLoadingMore() {
		// Load-more state (true) without the local-data flag.
		host.setLoadingState(true, false);
	}

	@Override
	public boolean isAttached() {
		// Besides the check, each call dismisses the loading dialog, clears the host list and
		// resets the host loading state before reporting whether the activity is present, not
		// destroyed and not finishing.
		dismissLoadingDialog();
		host.clearList();
		host.setLoadingState(false, false);
		return getActivity() != null && !getActivity().isActivityDestroyed()
				&& !getActivity().isFinishing();
	}

	@Override
	public void onData(PageResponse data, boolean isFirstPage) {
		NewCommentData result = (NewCommentData) data.getData();
		if (null != result) {
			// Only the first page clears the in-memory list; later pages leave it alone.
			if (isFirstPage) {
				presenter.clearComments();
			}
			List<NewCommentListModel> newList = result.getCommentNoticeList();
			// The page goes into the cache rather than the displayed list, which is rebuilt later
			// from the cache.
			presenter.cacheComments(newList);

		}
		// The next page is requested at once, even when this result was null.
		presenter.request(NewCommentResponse.class);
	}

	@Override
	public void onNetworkError(VolleyError error, boolean isFirstPage) {
		ErrorDispatcher.dispatch(new ViewNetErrorHandler(
				this.getActivity(), emptyView), error);
	}

	@Override
	public void onNoData(PageResponse data) {
		// Cleared first because loadComments appends, and a reload would otherwise list the same
		// items twice.
		presenter.clearComments();
		presenter.loadComments();
	}

	@Override
	public void onRefreshButtonClick(View view) {
		requestFromNetwork();
	}

	@Override
	public void onLoadComplete() {
		presenter.clearComments();
		presenter.loadComments();
	}

	@Override
	public void onServerError(int code, String message, boolean isFirstPage) {
		// Server errors are checked with the code and message by BaseAccessChecker, run through
		// AccessUtils.
		AccessUtils.runCheck(new BaseAccessChecker(this.getActivity(), code,
				message));
	}

	@Override
	public void onError(VolleyError error) {
	}

	@Override
	public void onMessage(String message) {
	}

	@Override
	public void onLoadMoreEmpty() {
		presenter.clearComments();
		presenter.loadComments();
	}

	public List<NewCommentListModel> getComments() {
		return presenter.getComments();
	}

	@Override
	public void fetchFromNetwork() {
		// Called by the presenter when the cache is empty; here it only sets the host to the
		// local-data loading state.
		host.setLoadingState(false, true);
	}

	@Override
	public void updateView() {
		host.refreshHost();
		if (getComments().size() == 0) {
			// The empty view is shown only when the merged list has no items.
			emptyView.showEmpty();
		} else {
			emptyView.hide();
		}
	}

	@Override
	public void onPause() {
		// Saves the list before the superclass pause handling runs.
		presenter.saveComments();
		super.onPause();
	}

	public static interface CommentHostView extends BaseView {
		void setLoadingState(boolean isLoadMore, boolean isLoadLocalData);

		void clearList();

		void refreshHost();
	}
}
