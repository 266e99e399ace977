/*
 * Handles the reply to the add-to-cart request sent by SkuPresenter.addToCart, and dismisses the
 * loading dialog first on every path. Status 0 bumps the stored cart count, empties the local cart
 * table and closes the screen with result code 1. Status 188 closes with the server's info text
 * and both flags false. Other statuses go to CodeResultHandler, and a network error closes the
 * screen with result code 0.
 */
package com.calravo.purchase.microshop.sku;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.model.BaseInfo;
import com.calravo.purchase.microshop.result.CodeResultHandler;

class SkuAddCartCallback extends HttpCallback {

    final SkuPresenter presenter;

    SkuAddCartCallback(SkuPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object responseObj) {
        BaseInfo response = (BaseInfo) responseObj;
        handleAddCartResponse(response);
    }

    public void handleAddCartResponse(BaseInfo response) {
        presenter.dismissLoadingDialog();
        Logger.debug("dev[SkuPresenter]", "response-->" + response);
        if (response.getStatus() == 0) {
            presenter.incrementGoodsCartNum();
            // Runs only after the count is bumped on status 0, so the local cart is emptied just
            // once the server has accepted the item.
            SkuPresenter.clearLocalCart();
            presenter.finishWithResult("加入购物车成功", true, true);
        } else if (response.getStatus() == 188) {
            presenter.finishWithResult(response.getInfo(), false, false);
        } else {
            new CodeResultHandler(presenter.getActivity2(), response.getStatus(), false, true);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug("dev[SkuPresenter]", "onErrorResponse-->" + error);
        presenter.dismissLoadingDialog();
        Intent i = new Intent();
        i.putExtra("isShow", false);
        presenter.getActivity2().setResult(0, i);
        ToastUtils.showToast(presenter.getActivity2(), "加入购物车失败");
        presenter.getActivity2().finish();
    }
}
