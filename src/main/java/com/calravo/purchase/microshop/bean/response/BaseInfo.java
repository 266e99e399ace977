/*
 * Adds an int code to the inherited status fields. The code is 0 until set, the same value that
 * means done.
 */
package com.calravo.purchase.microshop.bean.response;

import java.io.Serializable;

/**
 * Answer of a shop operation: the wx host's status/info (from app.model.BaseInfo), and the code
 * (0 = done) and message the api host's favorite/add and favorite/remove answer with. Order
 * confirm and system sync answers extend it.
 */
public class BaseInfo extends com.calravo.purchase.app.model.BaseInfo implements Serializable {

    /**
     * A fixed serial version keeps serialized answers readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
