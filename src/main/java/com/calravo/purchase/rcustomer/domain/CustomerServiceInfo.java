/*
 * A Serializable bean with snake_case fields and plain getters and setters. im_id ties an entry to
 * a chat account, cn_name is the name shown for it, and shop_id and shop_header identify the shop
 * and its logo image. All four stay null until set.
 */
package com.calravo.purchase.rcustomer.domain;

import java.io.Serializable;

/**
 * A chat account's customer service: its display name and the shop (id, logo) behind it, as
 * get_im_info answers for each IM user name.
 */
public class CustomerServiceInfo implements Serializable {

    private static final long serialVersionUID = 3146583347862401239L;

    private String im_id;

    private String cn_name;

    private String shop_id;

    private String shop_header;

    public String getIm_id() {
        return im_id;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }

    public String getCn_name() {
        return cn_name;
    }

    public void setCn_name(String cn_name) {
        this.cn_name = cn_name;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_header() {
        return shop_header;
    }

    public void setShop_header(String shop_header) {
        this.shop_header = shop_header;
    }
}
