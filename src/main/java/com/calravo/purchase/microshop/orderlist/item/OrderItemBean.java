/*
 * Base for the order-list row beans: the constructor sets the ORDER_LIST scene, and each subclass
 * sets its own entity. buildItems turns orders into one list of rows per order (a list group),
 * optionally appending to an existing result for paging. Each group holds the head, each product
 * with its promotions, a more-products fold past three products, the gift, the promotion, the
 * money and the buttons, with lines between them. Only the final group ends with the shared
 * trailing divider.
 */
package com.calravo.purchase.microshop.orderlist.item;

import android.text.TextUtils;

import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.microshop.bean.MessageTag;
import com.calravo.purchase.microshop.model.BuyGiveActivity;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;
import com.calravo.purchase.microshop.viewbean.base.ViewBeanType;
import com.calravo.purchase.microshop.viewbean.common.DividerViewBean;
import com.calravo.purchase.microshop.viewbean.common.SalesPromotionViewBean;

import java.util.ArrayList;
import java.util.List;

public abstract class OrderItemBean extends BaseViewBean {

    public static final int GAP_10_DP = DensityUtils.dp2px(10f);

    /**
     * One shared instance, so remove() can find it in the previous last group and move it to the
     * new last group.
     */
    private static DividerViewBean trailingDivider = new DividerViewBean(DensityUtils.dp2px(20f));

    public OrderItemBean() {
        getViewType().setScene(ViewBeanType.Scene.ORDER_LIST);
    }

    public static List<List<BaseViewBean>> buildItems(List<OrderModel> orderList,
            List<List<BaseViewBean>> items) {

        int dividerMargin = DensityUtils.dp2px(0.5f);
        int defaultMargin = DensityUtils.dp2px(10f);
        
        DividerViewBean plainLine = DividerViewBean.Factory.create(DividerViewBean.Factory.Option.PLAIN_LINE);
        DividerViewBean lineWithPaddingTop10Dp = DividerViewBean.Factory.create(DividerViewBean.Factory.Option.LINE_WITH_PADDING_TOP_10_DP);
        DividerViewBean gap10Dp = DividerViewBean.Factory.create(DividerViewBean.Factory.Option.GAP_10_DP);
        DividerViewBean gap7Dp = DividerViewBean.Factory.create(DividerViewBean.Factory.Option.GAP_7_DP);

        // Products after the first three go behind the more-products row.
        final int visibleCount = 3;
        
        if (items == null) {
            items = new ArrayList<List<BaseViewBean>>();
        } else if (items.size() > 0) {
            // When a page is appended, the divider is taken off the old last group so only the
            // final group ends with it.
            items.get(items.size() - 1).remove(trailingDivider);
        }
        
        for (OrderModel order : orderList) {
            List<BaseViewBean> subItems = new ArrayList<BaseViewBean>();
            
            subItems.add(new OrderHeadItemBean(order.getShop_info(), order));
            subItems.add(plainLine);
            
            int hiddenStartIndex = -1;
            int size = order.getProduct_list().size();
            for (int i = 0; i < size; i++) {
                // Records where the fourth product's rows start. With no promotions, that is after
                // the head, a line and 3 product/line pairs, so the index is 8.
                if (i == visibleCount) { // 隐藏剩下的Items
                    hiddenStartIndex = subItems.size();
                }
                
                ProductModel product = (ProductModel) order.getProduct_list().get(i);
                ProductItemBean productItem = new ProductItemBean(order, product);
                // Promotion rows go before their product row: the coupon (tag 1) after a 10 dp
                // gap, then the red packet (tag 2) after a 7 dp gap. Each is skipped when its
                // description is empty.
                if (product.getMessageTag() != null) {
                    MessageTag tag = product.getMessageTag();
                    // 添加优惠券视图
                    MessageTag.ActivityTag couponInfo = tag.getTagInfo(1);
                    if (couponInfo != null && !TextUtils.isEmpty(couponInfo.getDescription())) {
                        subItems.add(gap10Dp);
                        subItems.add(new SalesPromotionViewBean(ViewBeanType.Scene.ORDER_LIST, ViewBeanType.Entity.COUPON, couponInfo.getDescription(), null, null));
                    }
                    // 添加赠送红包视图
                    MessageTag.ActivityTag bonusInfo = tag.getTagInfo(2);
                    if (bonusInfo != null && !TextUtils.isEmpty(bonusInfo.getDescription())) {
                        subItems.add(gap7Dp);
                        subItems.add(new SalesPromotionViewBean(ViewBeanType.Scene.ORDER_LIST, ViewBeanType.Entity.RED_PACKET, bonusInfo.getDescription(), null, null));
                    }
                }
                
                subItems.add(productItem);
                subItems.add(plainLine);
            }
            
            if (hiddenStartIndex != -1) { // “查看全部商品”Item
                List<BaseViewBean> hiddenItems = new ArrayList<BaseViewBean>();
                // Copies the hidden rows before building the fold. The MoreProductsItemBean
                // constructor removes them from subItems unless the order shows all.
                hiddenItems.addAll(subItems.subList(hiddenStartIndex, subItems.size()));
                subItems.add(new MoreProductsItemBean(order, subItems, hiddenStartIndex, hiddenItems));
                subItems.add(plainLine);
            }
            if (BuyGiveActivity.hasSelectedProductFromServer(order.getBuy_give_activity())) {
                // The first selected product stands for the order's buy-and-give gift.
                subItems.add(new BuyGiveItemBean((ProductModel) order.getBuy_give_activity().getSelect_product_list().get(0), order));
                subItems.add(plainLine);
            }
            if (order.getTagList() != null && order.getTagList().size() > 0) {
                subItems.add(new SalesPromotionItemBean(order));
                subItems.add(plainLine);
            }
            subItems.add(new MoneyItemBean(order));
            subItems.add(plainLine);
            // The button row ends each group with no line after it; the trailing divider follows
            // only the last group.
            subItems.add(new OperationButtonsItemBean(order));
            items.add(subItems);
        }
        
        // 在最后一组末尾添加分割线
        if (items != null && items.size() > 0) {
            items.get(items.size() - 1).add(trailingDivider);
        }
        
        return items;
    }
    
    /**
     * Builds a fresh result with no existing groups, as for a first page.
     */
    public static List<List<BaseViewBean>> buildItems(List<OrderModel> orderList) {
        return buildItems(orderList, null);
    }
}
