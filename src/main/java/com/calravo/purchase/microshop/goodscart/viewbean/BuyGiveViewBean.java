package com.calravo.purchase.microshop.goodscart.viewbean;

import com.calravo.purchase.microshop.model.BuyGiveActivity;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;
import com.calravo.purchase.microshop.viewbean.base.ViewBeanType;

import java.util.ArrayList;
import java.util.List;

/**
 * The buy-give row of a shop: whether a gift can be picked at the shop's current total.
 */
public class BuyGiveViewBean extends BaseViewBean {

    public enum ViewState {
        NOT_SELECTABLE, SELECTABLE, SELECTED, LEVEL_INVALID
    }

    private final BuyGiveActivity buyGiveActivity;
    private final CartSummary shopOrder;
    private final String shopName;
    private ViewState viewState;

    public BuyGiveViewBean(BuyGiveActivity buyGiveActivity, CartSummary shopOrder, String shopName) {
        this.buyGiveActivity = buyGiveActivity;
        this.shopOrder = shopOrder;
        this.shopName = shopName;
        getViewType().setScene(ViewBeanType.Scene.GOODS_CART);
        getViewType().setEntity(ViewBeanType.Entity.BUY_GIVE);
        refresh();
    }

    public BuyGiveActivity getBuyGiveActivity() {
        return buyGiveActivity;
    }

    public BuyGiveActivity getBuyGiveInfo() {
        return buyGiveActivity;
    }

    public CartSummary getShopOrder() {
        return shopOrder;
    }

    public String getShopName() {
        return shopName;
    }

    public ViewState getViewState() {
        return viewState;
    }

    /** The gifts of the lowest level, shown as a preview. */
    public List<ProductModel> getProductList() {
        if (BuyGiveActivity.isEmpty(buyGiveActivity)) {
            return new ArrayList<ProductModel>();
        }
        List<ProductModel> list = buyGiveActivity.getBuy_give_list().get(0).getActivity_product_list();
        return list != null ? list : new ArrayList<ProductModel>();
    }

    /** Works the state out again from the shop's selected total. */
    public void refresh() {
        if (BuyGiveActivity.isEmpty(buyGiveActivity)) {
            viewState = null;
            return;
        }
        double threshold = buyGiveActivity.getBuy_give_list().get(0).getDiscount_value();
        boolean reached = shopOrder.getTotalPrice() >= threshold;
        if (buyGiveActivity.getSelectedProduct() != null) {
            viewState = reached ? ViewState.SELECTED : ViewState.LEVEL_INVALID;
        } else {
            viewState = reached ? ViewState.SELECTABLE : ViewState.NOT_SELECTABLE;
        }
    }
}
