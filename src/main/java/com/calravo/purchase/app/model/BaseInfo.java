/*
 * Simple status holder with a numeric status, a message and an info string; status 0 counts as
 * success.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

public class BaseInfo implements Serializable {

    private static final long serialVersionUID = 8163641029420889609L;
    public static final int SUCCESS_STATUS_CODE = 0;
    private int status;
    private String msg;
    private String info;
    
    
    /**
     * Status is an int that defaults to 0, so a new object reports success until a different
     * status is set.
     */
    public boolean isRequestSuccess() {
        return status == SUCCESS_STATUS_CODE;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public String getInfo() {
        return info;
    }
    public void setInfo(String info) {
        this.info = info;
    }

}
