/*
 * Loads the flash-sale tab menu and routes the outcome to the screen. initLoader must run before
 * loadData, since loadData uses the loader it creates. The loader's listener then shows a loading
 * indicator, passes the tab menu to the callback for both tabs and skin, or shows the empty view
 * or a network error. It also shows a tab's popup tip once per stored flag.
 */
package com.calravo.purchase.panicbuy.view;

import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.base.BasePresenter;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;
import com.calravo.purchase.app.model.BaseResponse2;
import com.calravo.purchase.app.model.PanicBuyResponse;
import com.calravo.purchase.app.model.TabMenu;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.view.PopupRadioButton;
import com.calravo.purchase.frontpage.FrontDefaultListener;
import com.calravo.purchase.frontpage.FrontModel;
import com.calravo.purchase.panicbuy.PanicBuyCallback;
import com.calravo.purchase.statistic.tracking.UmengStat;

public class PanicBuyPresenter extends BasePresenter<PanicBuyCallback> {
	private FrontModel loader;
	private PanicBuyCallback callback;

	public PanicBuyPresenter(boolean needsStat, PanicBuyCallback callback) {
		super(needsStat);
		this.callback = callback;
	}

	
	public void initLoader() {
		loader = new PanicBuyLoader(this);
		loader.setListener(new PanicBuyListener());
	}

	public void loadData() {
		loader.requestList(PanicBuyResponse.class);
	}

	/**
	 * The preference key is the tab view's id plus a fixed suffix, so each tab has its own flag.
	 * When the flag reads true it is set false before the popup shows, so later calls for that tab
	 * skip it.
	 */
	public void showRemindTipOnce(PopupRadioButton tabView) {
		String key = tabView.getId() + "panicbuytime";
		if (AppPreferences.getInstance().getBoolean(getActivity2(), key)) {// 第一次打开抢购
			AppPreferences.getInstance().saveBoolean(getActivity2(), key, false);
			tabView.showPopup();
		}
	}

	public void goHome() {
		TemplateUtils.goMainPage();

	}

	class PanicBuyListener extends FrontDefaultListener {

		@Override
		public void onLoadStart() {
			showActionLoading();
		}

		/**
		 * Responses without data are ignored here; a response with data is cast to
		 * PanicBuyResponse.
		 */
		@Override
		public void onDataLoaded(BaseResponse2 res) {
			Logger.log("cjx:onSuccess--->");
			if (res.hasData()) {
				PanicBuyResponse response = (PanicBuyResponse) res;
				TabMenu tabMenu = response.getData().getTabMenu();
				callback.setTabs(tabMenu);
				callback.setSkin(tabMenu);
			}
		}

		/**
		 * Dismisses the loading dialog and returns true only when there is no model or it has
		 * stopped loading; during a load it returns false and leaves the dialog up.
		 */
		@Override
		public boolean isViewActive() {
			if (getModel() == null || !getModel().isLoading()) {
				Logger.log("cjx:onRequestComplete--->");
				dismissLoadingDialog();
				return true;
			}
			return false;
		}

		// 返回数据为空
		@Override
		public void onNoData(BaseResponse2 response) {
			Logger.logTag("Front[DefaultListener]", "onNoData");
			if (emptyView != null) {
				emptyView.showEmpty();
			}
			UmengStat.trackEvent(CalravoApplication.getAppContext(), "kong");
		}

		/**
		 * Shows the empty view only when nothing was loaded before, so existing content stays
		 * visible.
		 */
		@Override
		public void onAbnormal(String url, String message, boolean hasData) {
			if (!hasData && emptyView != null) {
				emptyView.showEmpty();
			}
		}

		@Override
		public void onFailure(VolleyError error, boolean hasData) {
			Logger.logTag("Front[DefaultListener]", "onFailure, hasData-->"
					+ hasData + "; NetWorkError-->" + error);
			//出错时根据具体错误提示信息
			if (!hasData && emptyView != null) {
				ErrorDispatcher.dispatch(new ViewNetErrorHandler(getActivity2(),
						emptyView), error);
			}
		}

	}

}
