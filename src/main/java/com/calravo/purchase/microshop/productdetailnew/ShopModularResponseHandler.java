/*
 * Handles the reply to a shop collection update. Status 0 stores the new shop favorite state in
 * the model and tells the view. Any other status, or a network error, shows the favorite failure
 * toast, and a null reply is ignored.
 */
package com.calravo.purchase.microshop.productdetailnew;

import com.android.volley.VolleyError;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.microshop.bean.response.ShopModular;

/**
 * 收藏返回结果
 * 
 */
class ShopModularResponseHandler extends HttpCallback {
    final ProductDetailModel model;
	/**
	 * Holds the constructor's isCancelShopCollectionNew. When true, the request cancelled the
	 * collection, so success stores favorited = !add, which is false.
	 */
	final boolean add;

    ShopModularResponseHandler(ProductDetailModel model, boolean isCancelShopCollectionNew) {
        this.model = model;
        this.add = isCancelShopCollectionNew;
    }

    @Override
    public void onResponse(Object response) {
        handleShopModular((ShopModular) response);
    }

    @Override
    public void onErrorResponse(VolleyError netWorkError) {
        model.view.showToast(R.string.fav_failed);
    }

    public void handleShopModular(ShopModular modular) {
        if (modular != null) {
            int status = modular.getStatus();
            switch (status) {
                case 0:
                    model.favorited = !add;
                    model.view.onFavoriteChanged(model.favorited);
                    break;

                default:
                	model.view.showToast(R.string.fav_failed);
                    break;
            }
        }
    }
}
