/*
 * Flips a shop's selection when its header is tapped and reports the new state to the cart host.
 * The adapter's current view state chooses the flag: display mode flips the shop's display-mode
 * selection, any other state flips its edit-mode selection.
 */
package com.calravo.purchase.microshop.goodscart;

import android.view.View;

import com.calravo.purchase.microshop.bean.ShopDetail;
import com.calravo.purchase.microshop.goodscart.viewbean.ShopHeaderViewBean;

class ShopSelectClickListener implements View.OnClickListener {
    final GoodsCartListNewAdapter adapter;
    final ShopDetail shopDetail;
    final ShopHeaderViewBean viewBean;

    ShopSelectClickListener(GoodsCartListNewAdapter adapter, ShopDetail shopDetail, ShopHeaderViewBean viewBean) {
        this.adapter = adapter;
        this.shopDetail = shopDetail;
        this.viewBean = viewBean;
    }

    @Override
    public void onClick(View v) {
        // State is read on each tap, so one listener serves both modes.
        if (adapter.viewState == GoodsCartListNewAdapter.ViewState.DISPLAY) {
            // show状态，开关取反
            shopDetail.setShowModelSelected(!shopDetail.isShowModelSelected());
            // 通知状态改变
            adapter.cartHost.onShopChecked(shopDetail.isShowModelSelected(), viewBean);
        } else {
            // edit状态，开关取反
            shopDetail.setEditModelSelected(!shopDetail.isEditModelSelected());
            // 通知状态改变
            adapter.cartHost.onShopChecked(shopDetail.isEditModelSelected(), viewBean);
        }
    }
}
