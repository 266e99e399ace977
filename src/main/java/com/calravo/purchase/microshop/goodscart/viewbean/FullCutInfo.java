package com.calravo.purchase.microshop.goodscart.viewbean;

import com.calravo.purchase.microshop.goodscart.GoodsCartListNewAdapter;
import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;
import com.calravo.purchase.microshop.viewbean.base.ViewBeanType;

/**
 * The full-cut money row of a shop: the price before the cut and the money to pay. It follows the
 * shop's summary, so the cut is the order's full-cut fee.
 */
public class FullCutInfo extends BaseViewBean {

    private final CartSummary summary;
    private final double cut;
    private GoodsCartListNewAdapter.ViewState viewState = GoodsCartListNewAdapter.ViewState.DISPLAY;

    public FullCutInfo(CartSummary summary, double cut) {
        this.summary = summary;
        this.cut = cut;
        getViewType().setScene(ViewBeanType.Scene.GOODS_CART);
        getViewType().setEntity(ViewBeanType.Entity.FULL_CUT_MONEY);
    }

    public void setViewState(GoodsCartListNewAdapter.ViewState viewState) {
        this.viewState = viewState;
    }

    /** Nothing is shown while editing. */
    public double getOriginPrice() {
        return viewState == GoodsCartListNewAdapter.ViewState.EDIT ? 0 : summary.getTotalPrice();
    }

    public double getMoney() {
        return Math.max(0, getOriginPrice() - cut);
    }
}
