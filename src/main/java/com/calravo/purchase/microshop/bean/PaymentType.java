/*
 * Describes one pay method: a display name, the payname channel key, activity titles and text, and
 * two flags. extend and defaultActive are plain booleans, false unless set.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A pay method the server offers (payname is the channel: alipay, wechatpay, ...).
 */
public class PaymentType implements Serializable {

    /**
     * name and payname are independent strings; nothing here ties one to the other.
     */
    private String name;
    private String payname;
    /**
     * actTitle is a list of strings while actDescription is a single string; both are null until
     * set.
     */
    private ArrayList<String> actTitle;
    private String actDescription;
    private boolean extend;
    private boolean defaultActive;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPayname() {
        return payname;
    }

    public void setPayname(String payname) {
        this.payname = payname;
    }

    public ArrayList<String> getActTitle() {
        return actTitle;
    }

    public void setActTitle(ArrayList<String> actTitle) {
        this.actTitle = actTitle;
    }

    public String getActDescription() {
        return actDescription;
    }

    public void setActDescription(String actDescription) {
        this.actDescription = actDescription;
    }

    public boolean isExtend() {
        return extend;
    }

    public void setExtend(boolean extend) {
        this.extend = extend;
    }

    public boolean isDefaultActive() {
        return defaultActive;
    }

    public void setDefaultActive(boolean defaultActive) {
        this.defaultActive = defaultActive;
    }
}
