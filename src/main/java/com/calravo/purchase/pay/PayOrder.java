package com.calravo.purchase.pay;

import java.io.Serializable;

/**
 * A payment to start: the channel and the order info the server gave for it.
 */
public class PayOrder implements Serializable {

	private String pay_type;
	private String order_info;

	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	public String getOrder_info() {
		return order_info;
	}

	public void setOrder_info(String order_info) {
		this.order_info = order_info;
	}

	public PayOrder() {
	}

	public PayOrder(String pay_type, String order_info) {
		this.pay_type = pay_type;
		this.order_info = order_info;
	}
}
