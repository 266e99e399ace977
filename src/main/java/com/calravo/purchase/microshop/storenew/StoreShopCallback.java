/*
 * Handles the shop-detail reply from StorePresenter.loadShopInfo. On status 0 with data, it stores
 * shopData, copies the shop's favorite flag into the presenter, lets guests' local favorites
 * override that flag, and asks the view to show the shop. A non-zero status is reported and shown;
 * a network error also hides progress.
 */
package com.calravo.purchase.microshop.storenew;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.microshop.bean.response.ShopModular;

class StoreShopCallback extends HttpCallback {

    final StorePresenter presenter;

    StoreShopCallback(StorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object responseObj) {
        ShopModular result = (ShopModular) responseObj;
        handleShopResponse(result);
    }

    public void handleShopResponse(ShopModular result) {
        if (result != null) {
            if (result.getStatus() == 0) {
                if (result.getData() != null) {
                    presenter.shopData = result.getData();
                    presenter.setFav(presenter.getShopData().getShop().isFav());
                    // Must follow setFav, so the local value wins for guests.
                    presenter.checkFavoriteState(presenter.shopId);
                    presenter.view.showShopInfo();
                }
            } else {
                presenter.view.showShopStatusError(result.getStatus());
                presenter.view.showStatusMessage(result.getStatus());
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        presenter.view.hideProgress();
        presenter.view.showShopNetError(error);
        presenter.view.reportNetError(error);
    }
}
