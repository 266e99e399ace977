/*
 * Shows system notifications together with a summary of notice counts, acting as the listener for
 * SystemNoticePresenter and driving a host view. A refresh shows the loading dialog, resets the
 * cache's last id and requests the summary first. The notice list is paged only after the summary
 * arrives in onSummaryLoaded, which also lowers the unread count stored in preferences. Pages from
 * onData go into the cache and the next page is requested at once. loadNotices merges the cache
 * into the list and makes the host redraw, and onPause saves the list back.
 */
package com.calravo.purchase.social.notification.ui;

import android.view.View;

import com.calravo.core.view.BaseView;
import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.app.paging.PageResponse;
import com.calravo.purchase.app.base.TemplatePresenter;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;
import com.calravo.purchase.social.bean.NotificationData;
import com.calravo.purchase.social.bean.NotificationListModel;
import com.calravo.purchase.social.bean.NotificationResponse;
import com.calravo.purchase.social.bean.NotifySummaryData;
import com.calravo.purchase.social.common.AccessUtils;
import com.calravo.purchase.social.common.BaseAccessChecker;
import com.calravo.purchase.social.notification.presenter.SystemNoticePresenter;

import java.util.List;

public class SystemNoticeFragment extends TemplatePresenter implements SystemNoticePresenter.SystemNoticeView {

	/**
	 * Host that renders the list, the loading states and the summary.
	 */
	private SystemHostView host;
	private SystemNoticePresenter presenter;

	public SystemNoticeFragment(boolean hasData, SystemHostView host) {
		super(hasData);
		this.host = host;
		// This fragment is the presenter's listener, so the casts to SystemNoticeView in the
		// presenter and in SummaryResponseCallback resolve here.
		presenter = new SystemNoticePresenter(this);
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
		onTextReceived((String) data);
	}

	public void refreshAll() {
		// The dialog shown here is dismissed in onSummaryLoaded or onNetworkError.
		showFirstLoading();

		// The last id is reset before the summary request; paging of the list starts only after
		// the summary arrives.
		presenter.clearCache();
		presenter.fetchSummary();
	}

	public void fetchNotifications() {
		// Called from onSummaryLoaded, so the list always loads after the summary.
		presenter.restart(getQuery(), NotificationResponse.class);
	}

	public void loadFromCache() {
		presenter.loadNotices();
	}

	@Override
	public void showFirstLoading() {
		this.showActionLoading();
		// Hides the empty view while the first load is in progress.
		emptyView.hide();
	}

	@Override
	public void showLoadingMore() {
		host.setLoadingState(true, false);
		// The empty view is also hidden during load-more.
		emptyView.hide();
	}

	@Override
	public boolean isAttached() {
		dismissLoadingDialog();
		host.clearList();
		host.setLoadingState(false, false);
		return getActivity() != null && !getActivity().isActivityDestroyed()
				&& !getActivity().isFinishing();
	}

	@Override
	public void onData(PageResponse data, boolean isFirstPage) {
		NotificationData result = (NotificationData) data.getData();
		if (null != result) {
			if (isFirstPage) {
				// The in-memory list is cleared on the first page only.
				presenter.clearNotices();
			}
			List<NotificationListModel> newList = result.getSystemNoticeList();
			// Pages are cached rather than shown; the displayed list is rebuilt from the cache by
			// loadNotices.
			presenter.cacheNotices(newList);
		}
		// The next page is requested immediately, also after a null result.
		presenter.request(NotificationResponse.class);
	}

	@Override
	public void onNetworkError(VolleyError error, boolean isFirstPage) {
		// Closes the dialog opened by refreshAll before the error handler takes over the empty
		// view.
		this.dismissLoadingDialog();
		ErrorDispatcher.dispatch(new ViewNetErrorHandler(
				this.getActivity(), emptyView), error);
	}

	@Override
	public void onNoData(PageResponse data) {
		// Merges cached notices into the current list; no clearNotices call is made first.
		presenter.loadNotices();
	}

	@Override
	public void onRefreshButtonClick(View view) {
		refreshAll();
	}

	@Override
	public void onLoadComplete() {
		presenter.loadNotices();
	}

	@Override
	public void onServerError(int code, String message, boolean isFirstPage) {
		// Server errors go to BaseAccessChecker with their code and message.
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
		presenter.loadNotices();
	}

	@Override
	public void refreshSummary() {
		// Called from loadNotices after the merge, so the host redraws using the current list.
		host.refreshHost();
	}

	@Override
	public void onSummaryLoaded() {
		// Runs after the callback has copied the new data into the summary, then shows it, starts
		// paging the list and updates the badge from the same data.
		this.dismissLoadingDialog();
		host.updateSummary();
		fetchNotifications();
		updateNotificationBadge();
	}

	@Override
	public void fetchFromNetwork() {
		// Called when the cache is empty; it only sets the host's local-data loading state.
		host.setLoadingState(false, true);
	}

	public NotifySummaryData getSummary() {
		return presenter.getSummary();
	}

	public List<NotificationListModel> getNotices() {
		return presenter.getNotices();
	}

	// Subtracts the system notices from the stored unread count, never below zero
	private void updateNotificationBadge() {
        // Preferences need the activity as context, so nothing is updated without one.
        if(getActivity() == null) return;

        NotifySummaryData summary = presenter.getSummary();
        if(summary != null) {
            // For example, a stored count of 5 and a system count of 3 leave 2, while a system
            // count of 8 gives -3, which becomes 0.
            long notificationCount = PrefsUtils.getLong(getActivity(), "SOCIAL_NOTIFICATION_COUNT", 0L);
            // With no system-notice entry the count is unchanged but is still written back.
            if(summary.getSysNotice() != null) notificationCount-=summary.getSysNotice().getCount();
            if(notificationCount < 0) notificationCount = 0;
            PrefsUtils.putLong(getActivity(), "SOCIAL_NOTIFICATION_COUNT", notificationCount);
        }
    }

	@Override
	public void onPause() {
		// Saves the notice list before the superclass pause handling.
		presenter.saveNotices();
		super.onPause();
	}

	public static interface SystemHostView extends BaseView {
		void setLoadingState(boolean isLoadMore, boolean isLoadLocalData);
		void clearList();
		void refreshHost();
		void updateSummary();
	}
}
