package com.calravo.purchase.microshop.coupon;

import com.calravo.core.view.BaseView;

import java.util.ArrayList;

/*
 * 优惠券页面
 */
public interface CouponListView extends BaseView {

    /**
     * 查询显示优惠券列表
     */
    void showAdapter(CouponAdapter adapter);

    /**
     * 没有数据时显示
     */

    void showEmpty();

    /**
     * 添加优惠券页面的订单的列表
     */
    public ArrayList<Object> getOrderList();

    /**
     * 需要选中的优惠券编号
     */
    public String getCouponSn();

    /**
     * 商家id
     */
    public String getShopId();
}
