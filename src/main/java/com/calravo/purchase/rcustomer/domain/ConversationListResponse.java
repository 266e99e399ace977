/*
 * A plain Serializable holder for the status code, the info text and the data list. None of these
 * are checked here, so a caller must test the status and a null data list itself.
 */
package com.calravo.purchase.rcustomer.domain;

import java.io.Serializable;
import java.util.List;

/**
 * get_im_info's answer: status 0 with one CustomerServiceInfo for each IM user name asked for, in
 * the order asked.
 */
public class ConversationListResponse implements Serializable {

    private static final long serialVersionUID = -2950413377010785617L;

    private int status;

    private String info;

    /**
     * Holds null until set; an entry's im_id names the chat account it answers for.
     */
    private List<CustomerServiceInfo> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<CustomerServiceInfo> getData() {
        return data;
    }

    public void setData(List<CustomerServiceInfo> data) {
        this.data = data;
    }
}
