/*
 * Handles a dialog button by opening the cart's buy-give entry, but only when the view holds
 * exactly one buy-give bean.
 */
package com.calravo.purchase.microshop.goodscart;

import android.view.View;

import com.calravo.purchase.microshop.goodscart.viewbean.BuyGiveViewBean;
import com.calravo.purchase.view.CustomDialog;

import java.util.List;

class BuyGiveCouponClickListener implements CustomDialog.DialogButtonListener {
    final GoodsCartListPresenter activity;

    BuyGiveCouponClickListener(GoodsCartListPresenter activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View buttonId) {
        List<BuyGiveViewBean> list = activity.getView().getBuyGiveViewBeans();
        // A null list, an empty list or two or more beans leave the click with no effect.
        if (list != null && list.size() == 1) {
            activity.onBuyGiveClick(list.get(0));
        }
    }
}
