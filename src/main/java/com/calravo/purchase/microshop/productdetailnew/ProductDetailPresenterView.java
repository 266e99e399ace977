/*
 * Callbacks through which ProductDetailModel and its response handlers report load results, status
 * codes, favorite and join-shop outcomes and toasts, and ask to close the page.
 */
package com.calravo.purchase.microshop.productdetailnew;

import com.android.volley.VolleyError;

/**
 * 商品详情Model的回调接口
 */
public interface ProductDetailPresenterView {

	void finishView();
	
	void hideLoading();
	
	void showNetworkError(VolleyError error);
	
	void onJoinStatusError(int status);
	
	void onStatusError(int code);
	
	void onProductEmpty();
	
	void showMessage(String msg);
	
	void onProductFavoriteChanged(boolean isAddFavorite);
	
	void showToast(int strRes);

	void onFavoriteChanged(boolean favorited);
	
	void onProductLoaded();
}
