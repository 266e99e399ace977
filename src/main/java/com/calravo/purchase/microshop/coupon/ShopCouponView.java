package com.calravo.purchase.microshop.coupon;

import com.calravo.core.view.BaseView;

/**
 * 
 * 店铺优惠券页面
 *
 */
public interface ShopCouponView extends BaseView{

    /**
     * 结束刷新
     */
    void finishRefresh();

    /**
     * 根据传递的针对店铺优惠券适配器对象去更新展示
     * 
     * @param adapter 店铺优惠券适配器对象
     */
    void showCoupons(ReceiveCouponAdapter adapter);
}
