/*
 * Presenter base that adds shared screen behaviour on top of the core presenter: Umeng page and
 * session tracking, two kinds of loading dialog, and one-time first_scroll and first_buy events.
 * It also handles the empty-state view's buttons. The statsSkipped flag given at construction
 * suppresses only the UmengStat onResume and onPause session calls, not the page start and end
 * calls. Each dialog is created lazily, shown on request and dropped when dismissed, so the next
 * show builds a fresh one.
 */
package com.calravo.purchase.app.base;

import android.view.View;

import com.calravo.core.view.BaseView;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.LoadingDialog;
import com.calravo.purchase.app.view.LoadingDialog2;
import com.calravo.purchase.app.view.empty.EmptyStateListener;
import com.calravo.purchase.app.view.empty.EmptyViewBinder;
import com.calravo.purchase.statistic.culiustat.CalravoStat;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.umeng.fb.FeedbackAgent;

public abstract  class BasePresenter<U extends BaseView> extends  com.calravo.core.presenter.BasePresenter<U> implements EmptyStateListener{
	public EmptyView emptyView;
    private LoadingDialog2 loadingDialog;
    private LoadingDialog progressDialog;

    /**
     * When true, UmengStat.onResume and onPause are not called for this presenter.
     */
    private boolean statsSkipped;

    public BasePresenter(boolean statsSkipped){
        this.statsSkipped = statsSkipped;
    }
    
    
    /**
     * Finishes the activity first and then applies the transition; isGoBack is handed to
     * AppUtils.overrideTransitionAnim unchanged.
     */
    public void closeAndGo(boolean isGoBack){
        getActivity2().finish();
        AppUtils.overrideTransitionAnim(getActivity2(), isGoBack);
    }

	@Override
	public void onRestoreState(android.os.Bundle savedInstanceState) {

	    super.onRestoreState(savedInstanceState);
	}
	
	@Override
	public void onStop() {
        if(emptyView!=null){
            EmptyViewBinder.bind(getActivity2(), emptyView, this);
        }

		 super.onStop();
	    if (getActivity2() != null) {
            CalravoStat.getInstance().onAppResume();
            UmengStat.startPage(this.getClass().getSimpleName());
            if(!statsSkipped){
                UmengStat.onResume(getActivity2());
            }
        }
	}
	
	@Override
	public void onDestroy() {
	    // The page end and session pause are reported only while an activity is still attached.
	    super.onDestroy();
	    if (getActivity2() != null) {
            UmengStat.endPage(this.getClass().getSimpleName());
            if(!statsSkipped){
                UmengStat.onPause(getActivity2());
            }
        }
	}

	@Override
    public void onPause() {
       // Dismissing here keeps the action dialog from staying on screen while the activity is
       // paused.
       dismissLoadingDialog();
        super.onPause();
    }

	@Override
	public void onResume() {
		super.onResume();
		
        if (getActivity2() != null) {
        	// Each one-time event fires on a resume where its preference flag is still set and the
        	// matching condition holds, then clears the flag so later resumes skip it.
        	if (AppPreferences.getInstance().isFirstScroll(getActivity2())
    				&& AppManager.getInstance().isAutoLogin()) {
                    UmengStat.trackEvent(getActivity2(), "first_scroll");
                    AppPreferences.getInstance().clearFirstScroll(getActivity2());
            }
    
            if (AppPreferences.getInstance().isFirstBuy(getActivity2())
                    && AppManager.getInstance().isPushEnabled()) {
                UmengStat.trackEvent(getActivity2(), "first_buy");
                AppPreferences.getInstance().clearFirstBuy(getActivity2());
            }
        }
	}
    public EmptyView getEmptyView() {
        return emptyView;
    }


    public void setEmptyView(EmptyView emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * 获取loading对话框
     * @return loading对话框
     */
    public LoadingDialog2 getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * 操作加载框
     */
    public void showActionLoading() {
        // Any showing dialog is dismissed and released first, so each call shows a new
        // LoadingDialog2 rather than stacking a second one.
        dismissLoadingDialog();
        if (getActivity2() != null && !getActivity2().isFinishing()) {
            if (null == loadingDialog) {
                loadingDialog = new LoadingDialog2(getActivity2());
            }
            loadingDialog.show();
        }
    }

    /**
     * 取消操作加载框
     */
    public void dismissLoadingDialog() {
        // Nothing is released when the activity is gone or finishing; the field then keeps the old
        // dialog, and the next show call tries to dismiss it again.
        if (getActivity2() != null && !getActivity2().isFinishing() && loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 弹出loading对话框
     */
    public void showProgressDialog() {
        // Same pattern as showActionLoading, but for the LoadingDialog kept in progressDialog,
        // which is independent of the action dialog.
        dismissProgressDialog();

        if (getActivity2() != null && !getActivity2().isFinishing()) {
            if (null == progressDialog) {
                progressDialog = new LoadingDialog(getActivity2());
            }
            progressDialog.show();
        }
    }

    /**
     * 取消loading对话框
     */
    public void dismissProgressDialog() {
        if (getActivity2() != null && !getActivity2().isFinishing() && progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    @Override
    public void onRefreshButtonClick(View view) {
        Logger.info("onRefreshButtonClick---");
    }

    @Override
    public void onGoMainButtonClick(View view) {
        TemplateUtils.goMainPage();
    }

    @Override
    public void onFeedbackButtonClick(View view) {
        // Feedback is blocked with a toast only when the device is offline and an activity is
        // attached; otherwise the Umeng FeedbackAgent opens its feedback screen.
        if (!NetworkUtils.isConnected(CalravoApplication.getAppContext()) && getActivity2() != null) {
            ToastUtils.show(getActivity2(), R.string.toast_no_network);
            return;
        }
        FeedbackAgent agent = new FeedbackAgent(getActivity2());
        agent.startFeedbackActivity();
    }

}
