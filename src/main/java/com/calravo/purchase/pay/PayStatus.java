/*
 * A plain Serializable holder for a payment outcome, so it can go into an Intent or Bundle extra.
 * The success flag and message can be read back, while pay type and result only have setters here.
 */
package com.calravo.purchase.pay;

import java.io.Serializable;

/**
 * The outcome of a payment, handed back to the caller.
 */
public class PayStatus implements Serializable {

	private boolean success;
	private String msg;
	private String payType;
	private String result;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
