/*
 * Handles the server's reply to StorePresenter.toggleFavorite for logged-in users and turns it
 * into the new favorite state on the view. Progress is hidden first for any reply. Only status 0
 * changes the state; any other status shows a status message.
 */
package com.calravo.purchase.microshop.storenew;

import com.android.volley.VolleyError;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.microshop.bean.response.ShopModular;

class StoreFavoriteCallback extends HttpCallback {

    final StorePresenter presenter;

    StoreFavoriteCallback(StorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object responseObj) {
        ShopModular result = (ShopModular) responseObj;
        handleFavoriteResponse(result);
    }

    public void handleFavoriteResponse(ShopModular result) {
        presenter.view.hideProgress();
        if (result != null) {
            switch (result.getStatus()) {
                case 0:
                    // Status 0 is read through the info text. A match with the
                    // request_delete_success string means unfavorited. A non-empty other text
                    // while isFav was already true also means unfavorited. Anything else means
                    // favorited.
                    if (result.getInfo().equals(CalravoApplication.getAppContext().getResources().getString(R.string.request_delete_success))) {
                        presenter.view.setFavorite(false);
                    } else {
                        if (!result.getInfo().equals("") && presenter.isFav) {
                            presenter.view.setFavorite(false);
                        } else {
                            presenter.view.setFavorite(true);
                        }
                    }
                    break;
                default:
                    break;
            }
            if (result.getStatus() != 0) {
                presenter.view.showStatusMessage(result.getStatus());
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        presenter.view.hideProgress();
        presenter.view.showFavoriteError(error, presenter.isFav);
    }
}
