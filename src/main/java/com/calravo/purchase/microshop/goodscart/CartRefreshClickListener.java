package com.calravo.purchase.microshop.goodscart;

import android.view.View;

import com.calravo.purchase.view.CustomDialog;

/**
 * 刷新方法的listener
 *
 */
class CartRefreshClickListener implements CustomDialog.DialogButtonListener {
    final GoodsCartListPresenter activity;

    CartRefreshClickListener(GoodsCartListPresenter activity) {
        this.activity = activity;
    }

    /**
     * Empties the list, then loads the cart again from its first page.
     */
    @Override
    public void onButtonClick(View view) {
        // 清除购物车信息
        activity.getView().reset();
        // 重新刷新
        activity.refresh();
    }
}
