/*
 * Carries the reply to an add-to-cart request: status and info through ResponseStatus, and an
 * IntListBean payload read with getData; the class only holds values and checks none.
 */
package com.calravo.purchase.microshop.bean.response;

import java.io.Serializable;

public class AddGoodsCartResponse implements ResponseStatus,Serializable{

	private static final long serialVersionUID = -1646098178671446018L;
	private int status;
	private String info;
	private IntListBean data;
	@Override
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	@Override
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public IntListBean getData() {
		return data;
	}
	public void setData(IntListBean data) {
		this.data = data;
	}
	
	
}
