/*
 * Passes a tap on a product's check control to the cart host together with that product's view
 * bean.
 */
package com.calravo.purchase.microshop.goodscart;

import android.view.View;

import com.calravo.purchase.microshop.viewbean.common.ProductViewBean;

/**
 * 商品选中监听器
 */
class ProductCheckClickListener implements View.OnClickListener {

    final GoodsCartListNewAdapter adapter;

    final ProductViewBean viewBean;

    /**
     * 构造函数
     *
     * @param adapter 适配器实例
     * @param viewBean 商品显示数据
     */
    ProductCheckClickListener(GoodsCartListNewAdapter adapter, ProductViewBean viewBean) {
        this.adapter = adapter;
        this.viewBean = viewBean;
    }

    @Override
    public void onClick(View v) {
        // Unlike the toggle listeners, this one leaves the selection flag alone and lets the host
        // act on it.
        adapter.cartHost.onProductCheckClick(viewBean);
    }
}
