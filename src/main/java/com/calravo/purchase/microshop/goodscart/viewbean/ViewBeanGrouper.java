package com.calravo.purchase.microshop.goodscart.viewbean;

import com.calravo.purchase.app.model.MarketingActivity;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;
import com.calravo.purchase.microshop.viewbean.base.ViewBeanType;
import com.calravo.purchase.microshop.viewbean.common.DividerViewBean;
import com.calravo.purchase.microshop.viewbean.common.ProductViewBean;
import com.calravo.purchase.microshop.viewbean.common.SalesPromotionViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the cart's shop orders into row groups: the shop head first, then its promotion tips,
 * product lines, buy-give row, money rows and a gap.
 */
public class ViewBeanGrouper {

    /** Left padding of the cart's tip rows. */
    public static int paddingLeft = DensityUtils.dp2px(10f);

    public static List<List<BaseViewBean>> group(List<OrderModel> orders) {
        List<List<BaseViewBean>> groups = new ArrayList<List<BaseViewBean>>();
        if (orders == null) {
            return groups;
        }
        for (OrderModel order : orders) {
            List<BaseViewBean> group = new ArrayList<BaseViewBean>();
            ShopHeaderViewBean header = new ShopHeaderViewBean(order);
            group.add(header);
            if (order.getMarketing_activity() != null) {
                for (MarketingActivity activity : order.getMarketing_activity()) {
                    if (activity != null && activity.getTitle() != null) {
                        group.add(new SalesPromotionViewBean(ViewBeanType.Scene.GOODS_CART,
                                ViewBeanType.Entity.FULL_CUT, activity.getTitle(), null, null));
                    }
                }
            }
            for (ProductModel product : header.getProductList()) {
                group.add(new ProductViewBean(product, header));
                group.add(DividerViewBean.Factory.create(DividerViewBean.Factory.Option.PLAIN_LINE));
            }
            CartSummary summary = new CartSummary(header);
            if (order.getBuy_give_activity() != null) {
                group.add(new BuyGiveViewBean(order.getBuy_give_activity(), summary,
                        header.getShopDetail() != null ? header.getShopDetail().getCn_name() : ""));
            }
            double cut = toDouble(order.getShop_coupon_fee());
            if (cut > 0) {
                group.add(new FullCutInfo(summary, cut));
            }
            group.add(summary);
            group.add(DividerViewBean.Factory.create(DividerViewBean.Factory.Option.GAP_10_DP));
            groups.add(group);
        }
        return groups;
    }

    private static double toDouble(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
