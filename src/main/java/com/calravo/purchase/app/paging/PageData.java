/*
 * Page payload that parses its own contents and supplies the query for the next page.
 */
package com.calravo.purchase.app.paging;

/**
 * <Pre>
 * 分页数据接口，子类需要实现该接口，对返回数据进行解析处理等
 * </Pre>
 */
public interface PageData {
	
    public void parse();
    
    public String getNextQuery();
}
