/*
 * Describes a shop as an order or cart shows it: its id, name, header, service contacts and
 * overseas flag. It also holds two selection flags, one for each cart mode.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A shop as an order or a cart names it; the two selection flags are the cart's own.
 */
public class ShopDetail implements Serializable {

    private String id;
    private String cn_name;
    private String shop_header;
    private String service_im_id;
    /**
     * A list of contact strings, null until set.
     */
    private ArrayList<String> service_qq;
    /**
     * Only the value 1 makes isOverSeaShop true. Any other value, including the default 0, reads
     * as not overseas.
     */
    private int is_oversea;
    /**
     * The two selection flags are independent and both false at construction. Setting one never
     * changes the other.
     */
    private boolean showModelSelected;
    private boolean editModelSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCn_name() {
        return cn_name;
    }

    public void setCn_name(String cn_name) {
        this.cn_name = cn_name;
    }

    public String getShop_header() {
        return shop_header;
    }

    public void setShop_header(String shop_header) {
        this.shop_header = shop_header;
    }

    public String getService_im_id() {
        return service_im_id;
    }

    public void setService_im_id(String service_im_id) {
        this.service_im_id = service_im_id;
    }

    public ArrayList<String> getService_qq() {
        return service_qq;
    }

    public void setService_qq(ArrayList<String> service_qq) {
        this.service_qq = service_qq;
    }

    public int getIs_oversea() {
        return is_oversea;
    }

    public void setIs_oversea(int is_oversea) {
        this.is_oversea = is_oversea;
    }

    public boolean isShowModelSelected() {
        return showModelSelected;
    }

    public void setShowModelSelected(boolean showModelSelected) {
        this.showModelSelected = showModelSelected;
    }

    public boolean isEditModelSelected() {
        return editModelSelected;
    }

    public void setEditModelSelected(boolean editModelSelected) {
        this.editModelSelected = editModelSelected;
    }

    public boolean isOverSeaShop() {
        return is_oversea == 1;
    }
}
