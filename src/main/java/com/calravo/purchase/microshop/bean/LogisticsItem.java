/*
 * One logistics tracking entry: a time string and the text of the event, both stored as given.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;

/**
 * 物流信息实体类
 *
 */
public class LogisticsItem implements Serializable {
    
    /**
     * Kept as text; no date parsing happens here.
     */
    private String time;
    private String context;
    public String getTime() {
        return time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public String getContext() {
        return context;
    }
    public void setContext(String context) {
        this.context = context;
    }
    @Override
    public String toString() {
        return "LogisticsItem [time=" + time + ", context=" + context + "]";
    }

    
    
}
