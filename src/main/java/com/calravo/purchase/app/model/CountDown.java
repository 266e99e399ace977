package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * Countdown texts and time bounds. Both times are plain longs that stay 0 when unset. This class
 * fixes no unit or clock, so any comparison with the current time must use the unit the server
 * sends.
 */
public class CountDown implements Serializable {
	private String startInfo;
    private String underwayInfo;
    private String endInfo;
    
    private long endTime;
    private long beginTime;

    /**
     * Getter method for property <tt>startInfo</tt>.
     * 
     * @return property value of startInfo
     */
    public String getStartInfo() {
        return startInfo;
    }

    /**
     * Setter method for property <tt>startInfo</tt>.
     * 
     * @param startInfo value to be assigned to property startInfo
     */
    public void setStartInfo(String startInfo) {
        this.startInfo = startInfo;
    }

    /**
     * Getter method for property <tt>underwayInfo</tt>.
     * 
     * @return property value of underwayInfo
     */
    public String getUnderwayInfo() {
        return underwayInfo;
    }

    /**
     * Setter method for property <tt>underwayInfo</tt>.
     * 
     * @param underwayInfo value to be assigned to property underwayInfo
     */
    public void setUnderwayInfo(String underwayInfo) {
        this.underwayInfo = underwayInfo;
    }

    /**
     * Getter method for property <tt>endInfo</tt>.
     * 
     * @return property value of endInfo
     */
    public String getEndInfo() {
        return endInfo;
    }

    /**
     * Setter method for property <tt>endInfo</tt>.
     * 
     * @param endInfo value to be assigned to property endInfo
     */
    public void setEndInfo(String endInfo) {
        this.endInfo = endInfo;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }
}
