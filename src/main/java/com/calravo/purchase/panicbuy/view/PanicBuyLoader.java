/*
 * Configures the front-page list model for the flash-sale screen: one request for the tab menu
 * query, with no further pages.
 */
package com.calravo.purchase.panicbuy.view;

import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.frontpage.FrontModel;

class PanicBuyLoader extends FrontModel {
	final PanicBuyPresenter presenter;

	PanicBuyLoader(PanicBuyPresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * Ignores cmdid and offset, so every call builds the same query.
	 */
	@Override
	public String buildUrl(String cmdid, int offset) {
		return ApiParams.buildTabMenuQuery();

	}

	@Override
	public boolean hasMorePages() {
		return false;
	}

	@Override
	public String getAdKey() {
		return ApiUrls.apiBaseUrl;
	}

}
