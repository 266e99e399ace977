package com.calravo.purchase.microshop.goodscart.viewbean;

import com.calravo.purchase.microshop.goodscart.GoodsCartListNewAdapter;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;
import com.calravo.purchase.microshop.viewbean.base.ViewBeanType;

/**
 * The money row of a shop's group: how many pieces are selected and what they cost.
 */
public class CartSummary extends BaseViewBean {

    private final ShopHeaderViewBean shopHeader;
    private int count;
    private double totalPrice;

    public CartSummary(ShopHeaderViewBean shopHeader) {
        this.shopHeader = shopHeader;
        getViewType().setScene(ViewBeanType.Scene.GOODS_CART);
        getViewType().setEntity(ViewBeanType.Entity.MONEY);
        recalculate(GoodsCartListNewAdapter.ViewState.DISPLAY);
    }

    /** Sums the selected lines of the shop; each state has its own selection. */
    public void recalculate(GoodsCartListNewAdapter.ViewState viewState) {
        count = 0;
        totalPrice = 0;
        for (ProductModel product : shopHeader.getProductList()) {
            boolean selected = viewState == GoodsCartListNewAdapter.ViewState.EDIT
                    ? product.isEditModelSelected() : product.isShowModelSelected();
            if (selected) {
                int num = toInt(product.getBuy_num());
                count += num;
                totalPrice += num * toDouble(product.getSales_price());
            }
        }
    }

    public int getCount() {
        return count;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    /** The shop's shipping fee, when the order names one above zero. */
    public boolean hasShipFee() {
        return toDouble(shopHeader.getOrder().getShipping_fee()) > 0;
    }

    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double toDouble(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
