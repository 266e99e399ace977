/*
 * Serializable holder of five order counters, each an int that stays 0 until set. The getters and
 * setters use underscore names such as count_no_comment, while the fields are camel case, so
 * anything that maps by accessor name sees the underscore names.
 */
package com.calravo.purchase.personal;

import java.io.Serializable;

public class OrderSummary implements Serializable {

	/**
	 * A fixed ID keeps older serialized forms readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 6157275334418184711L;
	private int countNoComment; // 无评论数量
	private int countRefunding; // 退款中的数量
	private int countShiped;
	private int countNonPayment;
	private int countPayment;

	public int getCount_no_comment() {
		return countNoComment;
	}

	public void setCount_no_comment(int count_no_comment) {
		this.countNoComment = count_no_comment;
	}

	public int getCount_refunding() {
		return countRefunding;
	}

	public void setCount_refunding(int count_refunding) {
		this.countRefunding = count_refunding;
	}

	public int getCount_shiped() {
		return countShiped;
	}

	public void setCount_shiped(int count_shiped) {
		this.countShiped = count_shiped;
	}

	public int getCount_non_payment() {
		return countNonPayment;
	}

	public void setCount_non_payment(int count_non_payment) {
		this.countNonPayment = count_non_payment;
	}

	public int getCount_payment() {
		return countPayment;
	}

	public void setCount_payment(int count_payment) {
		this.countPayment = count_payment;
	}

}
