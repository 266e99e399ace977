/*
 * Serializable result holder: a success flag plus the list of paid order numbers, with the list
 * field keeping its underscore name in its accessors.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Result a web pay page hands back through the JS bridge: whether it succeeded and the orders paid.
 */
public class WapPayResult implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * False by default, so a result that never sets it reads as failed.
     */
    private boolean success;
    private ArrayList<String> order_sn_list;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ArrayList<String> getOrder_sn_list() {
        return order_sn_list;
    }

    public void setOrder_sn_list(ArrayList<String> order_sn_list) {
        this.order_sn_list = order_sn_list;
    }
}
