/*
 * Turns a page of refund orders into row groups for an expandable list, one group per order. Each
 * group holds a header, the products, an optional collapse row, an optional buy-give row and a
 * button footer, with a divider between rows. buildRefundItems appends to the list it is given, so
 * callers can pass the existing groups to add a further page. While rows are built, each product's
 * refund label is also set from the order's refund URL.
 */
package com.calravo.purchase.microshop.orderefund.viewbean;

import android.text.TextUtils;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.model.BuyGiveActivity;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.orderlist.item.BuyGiveItemBean;
import com.calravo.purchase.microshop.orderlist.item.MoreProductsItemBean;
import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;
import com.calravo.purchase.microshop.viewbean.base.ViewBeanType;
import com.calravo.purchase.microshop.viewbean.common.DividerViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建退款/可退款列表数据的数据Builder
 */
public class RefundItemsBuilder extends BaseViewBean {

    /**
     * Every subclass, such as the product row, inherits the ORDER_REFUND scene from this
     * constructor.
     */
    public RefundItemsBuilder() {
        getViewBeanType().setScene(ViewBeanType.Scene.ORDER_REFUND);
    }

    public static List<List<BaseViewBean>> buildRefundItems(ArrayList<OrderModel> refundData, List<List<BaseViewBean>> refundItems) {
        // A null page returns the given list untouched, which may itself be null.
        if(refundData == null) return refundItems;

        if(refundItems == null){
            refundItems = new ArrayList<>();
        }

        // One divider instance fills every divider slot of every group.
        final DividerViewBean divider = DividerViewBean.Factory.create(DividerViewBean.Factory.Option.PLAIN_LINE);
        for(OrderModel orderModel : refundData){
            List<BaseViewBean> list = new ArrayList<>();
            list.add(new RefundHeaderViewBean(orderModel.getShop_info(), orderModel));//头
            list.add(divider);
            //正常商品
            int itemCount = orderModel.getProduct_list().size();
            int hiddenListFrom = -1;
            for (int j = 0; j < itemCount; j++) {
                if(j == 3){ //第4个之后的商品，折叠起来
                    // Example: with 5 products, the header, the divider and the first three
                    // product-divider pairs fill indices 0 to 7, so hiddenListFrom is 8 and
                    // moreList receives the last 4 rows. With 3 or fewer products no collapse row
                    // is added.
                    hiddenListFrom = list.size();;
                }

                final ProductModel product = orderModel.getProduct_list().get(j);
                final RefundProductViewBean item =
                        new RefundProductViewBean(orderModel.getShop_info(), product);
                // Changes the same ProductModel the row holds, so the label is visible through the
                // row.
                setRefundStatus(orderModel, product);
                list.add(item);//商品
                list.add(divider);
            }

            // More Products Bean
            if(hiddenListFrom != -1) {
                List<BaseViewBean> moreList = new ArrayList<>();
                moreList.addAll(list.subList(hiddenListFrom, list.size()));
                list.add(new MoreProductsItemBean(orderModel, list, hiddenListFrom, moreList));
                list.add(divider);
            }

            //买赠
            if(BuyGiveActivity.hasSelectedProductFromServer(orderModel.getBuy_give_activity())){
                // Only the first selected gift product is shown.
                final BuyGiveItemBean buyGiveItemBean = new BuyGiveItemBean(orderModel.getBuy_give_activity().getSelect_product_list().get(0), orderModel);
                list.add(buyGiveItemBean);
                list.add(divider);
            }
            //脚
            String tvButtonLeftText = CalravoApplication.getAppContext().getString(R.string.click_to_watch);
            String tvButtonRightText = CalravoApplication.getAppContext().getString(R.string.refund_text);
            // The left button carries the refund number and the right button carries the refund
            // URL.
            final OrderButtonBean footer = new OrderButtonBean(tvButtonLeftText, orderModel.getRefund_sn(), tvButtonRightText, orderModel.getRefund_url());
            list.add(footer);
            refundItems.add(list);
        }

        return refundItems;
    }

    private static void setRefundStatus(OrderModel orderModel, ProductModel product) {
        // An empty or null refund URL labels the product for starting a refund; otherwise the
        // label is cleared.
        if(TextUtils.isEmpty(orderModel.getRefund_url())){
            // 未退款
            product.setRefund_status_cn("退款");
        } else {
            product.setRefund_status_cn(null);
        }
    }

}
