package com.calravo.purchase.microshop.bean.response;

/**
 * 返回值状态
 * 
 *
 */
public interface ResponseStatus {
    
    /**
     * 获取返回值状态值code
     */
    public int getStatus();
    
    /**
     * 获取返回值状态值描述
     */
    public String getInfo();
}
