package com.calravo.purchase.microshop.productdetailnew;

import com.android.volley.VolleyError;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.microshop.bean.response.BaseInfo;

/**
 * 收藏商品返回结果
 */
class FavoriteResponseHandler extends HttpCallback {
	final ProductDetailModel model;

	FavoriteResponseHandler(ProductDetailModel model) {
		this.model = model;
	}

	@Override
	public void onResponse(Object response) {
		handleFavoriteResponse((BaseInfo) response);
	}

	@Override
	public void onErrorResponse(VolleyError netWorkError) {
		model.view.hideLoading();
		model.view.showToast(R.string.fav_failed);
	}

	public void handleFavoriteResponse(BaseInfo entity) {
		int code = entity.getCode();
		if (code == 0) {
			// onProductFavoriteChanged gets the state used for this request. Flipping it afterwards
			// makes the next toggleFavorite send the opposite function.
			model.view.onProductFavoriteChanged(model.addFavorite);
			model.addFavorite = !model.addFavorite;
		} else {
			model.view.showToast(R.string.fav_failed);
		}
	}
}
