/*
 * Maps a Volley error onto the page's EmptyView. Connectivity and timeout errors show its error
 * view with a no-network toast. Server, auth and parse errors show its abnormal view and record a
 * statistics event. The view shown is then passed to the optional ErrorViewCallback. Views change
 * only when the activity is a BaseCoreActivity and an EmptyView was given; statistics events are
 * recorded either way.
 */
package com.calravo.purchase.app.http.error;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.exception.ErrorHandler;
import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.statistic.tracking.UmengStat;

/**
 * <B>默认网络错误处理</B> <br>
 * 默认网络错误处理。
 *
 */
public class ViewNetErrorHandler
		implements
		ErrorHandler<VolleyError> {

	private Activity activity;
	private EmptyView emptyView;

	public ViewNetErrorHandler(Activity activity, EmptyView emptyView) {
		this.activity = activity;
		this.emptyView = emptyView;
	}

	/**
	 * 1. 优先判断错误类型;
	 * 2. 优先判断错误显示;
     */
	@Override
	public void onError(VolleyError e) {

		BaseCoreActivity coreActivity = null;
		// Any other activity type leaves coreActivity null, which skips every view and toast step
		// below.
		if (activity != null && activity instanceof BaseCoreActivity) {
			coreActivity = (BaseCoreActivity) activity;
		}

		if (e instanceof NetworkError) {
			Logger.log("");
			if (coreActivity != null && emptyView != null) {
				emptyView.showErrorView();
				ToastUtils.show(coreActivity,
						R.string.toast_no_network);
				notifyCallback(emptyView.getErrorView(), e);
			}

		} else if (e instanceof NoConnectionError) {
			Logger.log("");
			if (coreActivity != null && emptyView != null) {
				emptyView.showErrorView();
				ToastUtils.show(coreActivity,
						R.string.toast_no_network);
				notifyCallback(emptyView.getErrorView(), e);
			}
		} else if (e instanceof ServerError) {
			Logger.log("");
			if (coreActivity != null && emptyView != null) {
				Logger.print("ServerError---");
				// For ServerError, AuthFailureError and ParseError, the callback receives the
				// abnormal view rather than the error view.
				emptyView.showAbnormalView();
				notifyCallback(emptyView.getAbnormalView(), e);
			}
			UmengStat.trackEvent(CalravoApplication.getAppContext(), "");
		} else if (e instanceof AuthFailureError) {
			Logger.log("");
			if (coreActivity != null && emptyView != null) {
				Logger.print("ServerError---");
				emptyView.showAbnormalView();
				notifyCallback(emptyView.getAbnormalView(), e);
			}
			UmengStat.trackEvent(CalravoApplication.getAppContext(), "");
		} else if (e instanceof ParseError) {
			Logger.log("" + e.getMessage());
			if (coreActivity != null && emptyView != null) {
				Logger.print("ServerError---");
				emptyView.showAbnormalView();

				// Errors thrown while finding or updating the text view are logged and swallowed,
				// so the callback below still runs.
				try { // 异常视图中不一定有该TextView
					TextView tvRequestFail = (TextView) emptyView
							.getAbnormalView().findViewById(
									R.id.tv_request_fail);
					if (tvRequestFail != null) {
						tvRequestFail.setText("");
					}
				} catch (Exception e1) {
					Logger.log(e1.getMessage());
				}

				notifyCallback(emptyView.getAbnormalView(), e);
			}
			UmengStat.trackEvent(CalravoApplication.getAppContext(), "");

		} else if (e instanceof TimeoutError) {
			// Timeouts are treated like lost connectivity and get the same toast. Error types
			// matching none of these branches produce no view change, toast or callback.
			Logger.log("");
			if (coreActivity != null && emptyView != null) {
				emptyView.showErrorView();
				ToastUtils.show(coreActivity,
						R.string.toast_no_network);
				notifyCallback(emptyView.getErrorView(), e);
			}
		}
	}

	/**
	 * A null callback is allowed; the view has already switched by then.
	 */
	private void notifyCallback(View view, VolleyError e) {
		if (callback != null) {
			callback.onErrorView(view, e);
		}
	}

	/**
	 * Optional listener set through setCallback. It receives the view that was shown together with
	 * the error.
	 */
	ErrorViewCallback callback;

	public interface ErrorViewCallback {
		public void onErrorView(View view, VolleyError e);
	}

	public void setCallback(ErrorViewCallback callback) {
		this.callback = callback;
	}
}
