/*
 * Serializable data for the order placement page: the order items, fee strings, shop info,
 * marketing and coupon details. Its one computed value is the full-cut count, which setItem
 * recomputes by counting items whose type is 1.
 */
package com.calravo.purchase.microshop.bean;

import com.calravo.purchase.app.model.Coupon;
import com.calravo.purchase.app.model.FullCutSalesPromotion;
import com.calravo.purchase.microshop.model.BuyGiveActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 下单的data
 * 
 * 
 */
public class OrderDetailsBuyData implements Serializable {
    /**
     * Fixed serialization id keeps stored instances compatible across compatible class changes.
     */
    private static final long serialVersionUID = -5555931675372902967L;
    /**
     * Set only through setItem so that fullCutCount stays in step. Changing the list returned by
     * getItem afterwards leaves the count stale.
     */
    private ArrayList<OrderDetailsItem> items;
    // 商品金额
    private String productFee;
    // 运费
    private String shippingFee;
    // 其他金额
    private String current;
    // 总金额
    private String totalFee;
    // 商家信息
    private OrderDetailsConfirmShopInfo shopInfo;

    private ArrayList<String> shopMarketing;
    private ArrayList<FullCutSalesPromotion> marketingActivityDetail;

    private String marketingActivityTitle;
    private String marketingActivityTotalFee;
    /**
     * Derived value, never set directly; it is 0 until setItem runs.
     */
    private int fullCutCount;

    private Coupon coupon;
    
    /**
     * Package-visible, unlike the other fields, so same-package code can read it directly.
     */
    BuyGiveActivity buyGiveActivity;

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    /**
     * UI flag with no effect on any value computed here; false until set.
     */
    private boolean showAll = false;

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public boolean isShowAll() {
        return showAll;
    }

    /**
     * Accessor names differ from the fields, for example getItem for items and getProduct_fee for
     * productFee. Accessor-based tools see those names.
     */
    public ArrayList<OrderDetailsItem> getItem() {
        return items;
    }

    public void setItem(ArrayList<OrderDetailsItem> items) {
        this.items = items;
        // Recomputed on every list replacement, so getFullCutCount matches the new items.
        updateFullCutCount();
    }

    public String getProduct_fee() {
        return productFee;
    }

    public void setProduct_fee(String productFee) {
        this.productFee = productFee;
    }

    public String getShipping_fee() {
        return shippingFee;
    }

    public void setShipping_fee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getTotal_fee() {
        return totalFee;
    }

    public void setTotal_fee(String totalFee) {
        this.totalFee = totalFee;
    }

    public OrderDetailsConfirmShopInfo getShop_info() {
        return shopInfo;
    }

    public void setShop_info(OrderDetailsConfirmShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public ArrayList<FullCutSalesPromotion> getMarketing_activity_detail() {
        return marketingActivityDetail;
    }

    public void setMarketing_activity_detail(ArrayList<FullCutSalesPromotion> marketingActivityDetail) {
        this.marketingActivityDetail = marketingActivityDetail;
    }

    public String getMarketing_activity_title() {
        return marketingActivityTitle;
    }

    public void setMarketing_activity_title(String marketingActivityTitle) {
        this.marketingActivityTitle = marketingActivityTitle;
    }

    public String getMarketing_activity_total_fee() {
        return marketingActivityTotalFee;
    }

    public void setMarketing_activity_total_fee(String marketingActivityTotalFee) {
        this.marketingActivityTotalFee = marketingActivityTotalFee;
    }

    public ArrayList<String> getShop_marketing() {
        return shopMarketing;
    }

    public void setShop_marketing(ArrayList<String> shopMarketing) {
        this.shopMarketing = shopMarketing;
    }

    /**
     * Precondition: items and every entry in it must be non-null, or the loop throws
     * NullPointerException. Example: item types 1, 0, 1 give a count of 2.
     */
    private void updateFullCutCount() {
        fullCutCount = 0;
        for (OrderDetailsItem item : items ) {
            if (item.getType() == 1) {
                fullCutCount++;
            }
        }
    }
    
    /**
     * 获取当前购物车含有的满减活动套数
     * 
     * @return 参加满减活动的套数
     */
    public int getFullCutCount() {
        // Returns the value cached by the last setItem; it does not rescan the list.
        return fullCutCount;
    }

    public BuyGiveActivity getBuy_give_activity() {
        return buyGiveActivity;
    }

    public void setBuy_give_activity(BuyGiveActivity buyGiveActivity) {
        this.buyGiveActivity = buyGiveActivity;
    }
}
