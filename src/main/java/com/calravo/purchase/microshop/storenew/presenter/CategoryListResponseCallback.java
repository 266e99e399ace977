/*
 * Volley callback for the category request from ShopCategoryDataPresenter.initFooter. On both
 * outcomes it first ends the loading dialog. When the response has data, it stores the category
 * groups on the presenter, which goAllProductActivity later needs, and passes the whole data to
 * the view's onCategoryLoaded.
 */
package com.calravo.purchase.microshop.storenew.presenter;

import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.microshop.bean.response.ShopCategoryActivityResponse;

class CategoryListResponseCallback extends HttpCallback {

		final ShopCategoryDataPresenter presenter;

		CategoryListResponseCallback(ShopCategoryDataPresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		public void onResponse(Object response) {
			this.handleCategoryResponse((ShopCategoryActivityResponse) response);
		}

		public void handleCategoryResponse(ShopCategoryActivityResponse response) {
			presenter.hideLoading();
			if (response.hasData()) {
				presenter.categoryGroups = response.getData().getCategoryGroupList();
				Logger.debug("success-->" + presenter.categoryGroups.size());
				presenter.view.onCategoryLoaded(response.getData());
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			presenter.hideLoading();
		}
	}
