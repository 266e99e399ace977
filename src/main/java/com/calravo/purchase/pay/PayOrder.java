/*
 * Carries a payment channel and its order info in the fields inherited from
 * OrderResponsePayInfosBean; the two-argument constructor fills both through the inherited
 * setters.
 */
package com.calravo.purchase.pay;

import com.calravo.purchase.microshop.bean.OrderResponsePayInfosBean;

/**
 * A payment to start: the channel and the order info the server gave for it.
 */
public class PayOrder extends OrderResponsePayInfosBean {

	public PayOrder() {
	}

	public PayOrder(String pay_type, String order_info) {
		setPay_type(pay_type);
		setOrder_info(order_info);
	}
}
