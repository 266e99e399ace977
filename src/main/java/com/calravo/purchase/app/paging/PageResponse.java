/*
 * Server reply for one page: whether it holds data, its success flag, status and info, and the
 * page data.
 */
package com.calravo.purchase.app.paging;

/**
 * <Pre>
 * 标准分页Response接口
 * </Pre>
 */
public interface PageResponse {

	public boolean hasData();

	public boolean isRequestSuccess();

	public PageData getData();
	
	public int getStatus();
	
	public String getInfo();
}
