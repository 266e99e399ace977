/*
 * Holds the reply for the order confirmation screen: it extends BaseInfo and adds a Data payload
 * carrying fees, items to buy, items in error, the delivery address, payment choices, coupon,
 * bonus points and pay activity, along with pay serial, pay URL, pay info, friend-pay info and the
 * order serial list. Data only stores values; nothing here computes or checks fees, so allFee is
 * whatever text was set and is not derived from shippingFee and productFee. Most accessors use
 * underscore names such as getShipping_fee, while getPayActivity and getBonusPoint keep camelCase,
 * so accessor-driven mapping sees shipping_fee next to payActivity and bonusPoint.
 */
package com.calravo.purchase.microshop.bean.response;

import com.calravo.purchase.app.model.Coupon;
import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;
import com.calravo.purchase.microshop.bean.OrderDetailsBuyData;
import com.calravo.purchase.microshop.bean.OrderDetailsItem;
import com.calravo.purchase.microshop.bean.OrderResponseFriendPayInfosBean;
import com.calravo.purchase.microshop.bean.OrderResponseOrderInfoBean;
import com.calravo.purchase.microshop.bean.OrderResponsePayInfosBean;
import com.calravo.purchase.microshop.bean.PaymentType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单确认页面
 */
public class OrderConfirm extends BaseInfo {

    private static final long serialVersionUID = -3699566099724529174L;

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Inner non-static class: each Data belongs to an enclosing OrderConfirm instance and can only
     * be created through one.
     */
    public class Data implements Serializable {

        private static final long serialVersionUID = -1158856133539446726L;

        /**
         * Fees are kept as text and returned unparsed; unlike the price getters of MsProduct, no
         * fallback to "0" is applied, so callers that parse them must handle null or non-numeric
         * text.
         */
        private String shippingFee;
        private String productFee;
        private String allFee;
        private ArrayList<OrderDetailsBuyData> buyData;
        private ArrayList<OrderDetailsItem> errorProductDatas;
        private CustomerAddress address;
        private ArrayList<PaymentType> payList;
        /**
         * payActivity, coupon and bonusPoint are object references that stay null when never set;
         * their getters return them without any default.
         */
        private PayActivities payActivity;
        // 优惠券信息
        private Coupon coupon;
        // 积分信息
        private BonusPoint bonusPoint;

        /**
         * These four flags match the MsProduct int flags of the same names, with 1 for yes and 0
         * for no per their comments; an unset flag reads 0.
         */
        private int isValidatedShop; // 是否是平台认证店铺 1 是 ，0 否
        private int isFastDelivery; // 是否速递 1 是 ，0 否
        private int isNoReasonReturn; // 是否无理由退货 1 是 ，0 否
        private int isTested; // 是否检测产品
        private String paySn;
        /**
         * nopay is a primitive boolean read through isNopay, so it is false unless set.
         */
        private boolean nopay;
        private String payUrl;

        private ArrayList<OrderResponsePayInfosBean> payInfo;
        private OrderResponseFriendPayInfosBean friendpayInfo;
        private ArrayList<OrderResponseOrderInfoBean> orderSnArray;

        /**
         * @return the friendpayInfo
         */
        public OrderResponseFriendPayInfosBean getFriendpay_info() {
            return friendpayInfo;
        }

        /**
         * @param friendpayInfo
         *            the friendpayInfo to set
         */
        public void setFriendpay_info(OrderResponseFriendPayInfosBean friendpayInfo) {
            this.friendpayInfo = friendpayInfo;
        }

        /**
         * @return the payUrl
         */
        public String getPay_url() {
            return payUrl;
        }

        /**
         * @param payUrl
         *            the payUrl to set
         */
        public void setPay_url(String payUrl) {
            this.payUrl = payUrl;
        }

        /**
         * @return the payActivity
         */
        public PayActivities getPayActivity() {
            return payActivity;
        }

        /**
         * @param payActivity
         *            the payActivity to set
         */
        public void setPayActivity(PayActivities payActivity) {
            this.payActivity = payActivity;
        }

        /**
         * paySn, payUrl, payInfo, friendpayInfo and orderSnArray are each read and written only
         * through their own underscore accessors; no method ties them to nopay or to each other.
         */
        public String getPay_sn() {
            return paySn;
        }

        public void setPay_sn(String paySn) {
            this.paySn = paySn;
        }

        public boolean isNopay() {
            return nopay;
        }

        public void setNopay(boolean nopay) {
            this.nopay = nopay;
        }

        /**
         * The list returned is the stored one, so changes made by a caller alter this payload.
         */
        public ArrayList<OrderResponsePayInfosBean> getPay_info() {
            return payInfo;
        }

        public void setPay_info(ArrayList<OrderResponsePayInfosBean> payInfo) {
            this.payInfo = payInfo;
        }

        public ArrayList<OrderResponseOrderInfoBean> getOrder_sn_array() {
            return orderSnArray;
        }

        public void setOrder_sn_array(ArrayList<OrderResponseOrderInfoBean> orderSnArray) {
            this.orderSnArray = orderSnArray;
        }

        public String getShipping_fee() {
            return shippingFee;
        }

        public void setShipping_fee(String shippingFee) {
            this.shippingFee = shippingFee;
        }

        public String getProduct_fee() {
            return productFee;
        }

        public void setProduct_fee(String productFee) {
            this.productFee = productFee;
        }

        public String getAll_fee() {
            return allFee;
        }

        public void setAll_fee(String allFee) {
            this.allFee = allFee;
        }

        public ArrayList<OrderDetailsBuyData> getBuy_data() {
            return buyData;
        }

        public void setBuy_data(ArrayList<OrderDetailsBuyData> buyData) {
            this.buyData = buyData;
        }

        public ArrayList<OrderDetailsItem> getError_product_datas() {
            return errorProductDatas;
        }

        public void setError_product_datas(ArrayList<OrderDetailsItem> errorProductDatas) {
            this.errorProductDatas = errorProductDatas;
        }

        public CustomerAddress getAddress() {
            return address;
        }

        public void setAddress(CustomerAddress address) {
            this.address = address;
        }

        public ArrayList<PaymentType> getPay_list() {
            return payList;
        }

        public void setPay_list(ArrayList<PaymentType> payList) {
            this.payList = payList;
        }

        public Coupon getCoupon() {
            return coupon;
        }

        public void setCoupon(Coupon coupon) {
            this.coupon = coupon;
        }

        public int getIs_validated_shop() {
            return isValidatedShop;
        }

        public void setIs_validated_shop(int isValidatedShop) {
            this.isValidatedShop = isValidatedShop;
        }

        public int getIs_fast_delivery() {
            return isFastDelivery;
        }

        public void setIs_fast_delivery(int isFastDelivery) {
            this.isFastDelivery = isFastDelivery;
        }

        public int getIs_no_reason_return() {
            return isNoReasonReturn;
        }

        public void setIs_no_reason_return(int isNoReasonReturn) {
            this.isNoReasonReturn = isNoReasonReturn;
        }

        public int getIs_tested() {
            return isTested;
        }

        public void setIs_tested(int isTested) {
            this.isTested = isTested;
        }

        /**
         * @return the bonusPoint
         */
        public BonusPoint getBonusPoint() {
            return bonusPoint;
        }

        /**
         * @param bonusPoint
         *            the bonusPoint to set
         */
        public void setBonusPoint(BonusPoint bonusPoint) {
            this.bonusPoint = bonusPoint;
        }

    }
}
