/*
 * Serializable result of an order action such as confirming receipt or cancelling: a status code,
 * an info message and an OrderOpData payload. OrderOpData carries the failed orders, payment info
 * and batch number, the order's current status, number and total, and whether the order can be
 * deleted. Both nested classes are inner rather than static. Every OrderOpData therefore belongs
 * to an OrderOperationBean instance, and every OrderSn to an OrderOpData.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 确认收货、取消订单等按钮的实体bean
 * 
 * 
 */
public class OrderOperationBean implements Serializable {

    private static final long serialVersionUID = -7121021530457095215L;
    /**
     * 状态
     */
    private int status;

    /**
     * 数据内容
     */
    private OrderOpData data;

    private String info;

    /**
     * 错误信息
     * 
     * @return 错误信息
     */
    public String getInfo() {
        return info;
    }

    /**
     * 错误信息
     * 
     * @param info
     *            错误信息
     */
    public void setInfo(String info) {
        this.info = info;
    }

    public OrderOpData getData() {
        return data;
    }

    public void setData(OrderOpData data) {
        this.data = data;
    }

    /**
     * status is a primitive, so it reads 0 when not set.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Non-static, so creating one outside the class needs an enclosing bean (bean.new
     * OrderOpData()). Serializing it also writes that enclosing bean.
     */
    public class OrderOpData implements Serializable {
        private static final long serialVersionUID = 657597711271313672L;

        /**
         * 错误订单列表
         */
        private List<OrderSn> errorList;

        private List<OrderResponsePayInfosBean> payInfo;
        // 支付批次号
        private String paySn;
        /**
         * 当前操作订单状态
         */
        private int orderCurrentStatus;
        /**
         * 订单编号
         */
        private String orderSn;
        /**
         * 总金额
         */
        private double totalFee;
        /**
         * 订单是否可以删除
         */
        private boolean deletable;

        /**
         * snake_case accessors over camelCase fields, for example getOrder_current_status for
         * orderCurrentStatus.
         */
        public int getOrder_current_status() {
            return orderCurrentStatus;
        }

        public void setOrder_current_status(int order_current_status) {
            this.orderCurrentStatus = order_current_status;
        }

        public String getOrder_sn() {
            return orderSn;
        }

        public void setOrder_sn(String order_sn) {
            this.orderSn = order_sn;
        }

        /**
         * totalFee is a double, unlike the string fees in the other beans, so binary rounding
         * applies to it.
         */
        public double getTotal_fee() {
            return totalFee;
        }

        public void setTotal_fee(double total_fee) {
            this.totalFee = total_fee;
        }

        /**
         * 错误订单列表
         * 
         * @return the errorList
         */
        public List<OrderSn> getError_list() {
            return errorList;
        }

        /**
         * 错误订单列表
         * 
         * @param error_list
         *            the errorList to set
         */
        public void setError_list(List<OrderSn> error_list) {
            this.errorList = error_list;
        }

        public List<OrderResponsePayInfosBean> getPay_info() {
            return payInfo;
        }

        public void setPay_info(List<OrderResponsePayInfosBean> pay_info) {
            this.payInfo = pay_info;
        }

        public String getPay_sn() {
            return paySn;
        }

        public void setPay_sn(String pay_sn) {
            this.paySn = pay_sn;
        }

        /**
         * 订单是否可以删除
         */
        public boolean isDeletable() {
            return deletable;
        }

        /**
         * 订单是否可以删除
         */
        public void setDeletable(boolean deletable) {
            this.deletable = deletable;
        }

        /**
         * Inner class of OrderOpData, so it too needs an enclosing instance; it holds only one
         * order number.
         */
        public class OrderSn implements Serializable {

            private static final long serialVersionUID = -4368382156947925726L;
            private String orderSn;

            public String getOrder_sn() {
                return orderSn;
            }

            public void setOrder_sn(String order_sn) {
                this.orderSn = order_sn;
            }
        }
    }
}
