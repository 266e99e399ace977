/*
 * No-op PageListener whose isAttached() returns false and whose callbacks do nothing. PageLoader
 * substitutes it when it was given no listener.
 */
package com.calravo.purchase.app.paging;

import com.android.volley.VolleyError;

public class DefaultPageListener implements PageListener {

	@Override
	public boolean isAttached() {
		// Returning false makes PageLoaderCallback treat this listener as detached and drop
		// responses and network errors.
		return false;
	}

	@Override
	public void onData(PageResponse response, boolean firstPage) {
	}

	@Override
	public void onNetworkError(VolleyError error, boolean loadedOnce) {
	}

	@Override
	public void onNoData(PageResponse response) {
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public void onServerError(int errorNo, String errorMsg, boolean loadedOnce) {
	}

	@Override
	public void showLoadingMore() {
	}

	@Override
	public void onMessage(String message) {
	}

	@Override
	public void onLoadMoreEmpty() {
	}

	@Override
	public void showFirstLoading() {
	}

}
