package com.calravo.purchase.microshop.goodscart;

import android.view.View;

import com.calravo.purchase.view.CustomDialog;

/**
 * 刷新方法的listener
 *
 */
class CartRefreshClickListener implements CustomDialog.DialogButtonListener {
    final GoodsCartPresenter activity;

    CartRefreshClickListener(GoodsCartPresenter activity) {
        this.activity = activity;
    }

    /**
     * Request params are read after clearing, so clearCartData must keep them for the reload.
     */
    @Override
    public void onButtonClick(View view) {
        // 清除购物车信息
        activity.clearCartData();
        // 重新刷新
        activity.cartLoader.loadCart(activity.context, activity.getCartData().getRequestParams());
    }
}
