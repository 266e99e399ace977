/*
 * Holds the pieces of a shareable pay request: the link, a head image address, a message, a title
 * and one OrderResponseOrderInfoBean. It is reached through
 * OrderResponsePayInfoBean.friendpay_info.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;

/**
 * A pay-for-me link to share, with the order it pays.
 */
public class OrderResponseFriendPayInfosBean implements Serializable {

    private String friendpay_url;
    private String image_urls_head;
    private String message;
    private String cn_title;
    /**
     * Despite the name, order_sn_array here holds a single OrderResponseOrderInfoBean, while the
     * field of the same name in OrderResponsePayInfoBean is a list; code moving between the two
     * must not treat them alike.
     */
    private OrderResponseOrderInfoBean order_sn_array;

    public String getFriendpay_url() {
        return friendpay_url;
    }

    public void setFriendpay_url(String friendpay_url) {
        this.friendpay_url = friendpay_url;
    }

    public String getImage_urls_head() {
        return image_urls_head;
    }

    public void setImage_urls_head(String image_urls_head) {
        this.image_urls_head = image_urls_head;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCn_title() {
        return cn_title;
    }

    public void setCn_title(String cn_title) {
        this.cn_title = cn_title;
    }

    public OrderResponseOrderInfoBean getOrder_sn_array() {
        return order_sn_array;
    }

    public void setOrder_sn_array(OrderResponseOrderInfoBean order_sn_array) {
        this.order_sn_array = order_sn_array;
    }
}
