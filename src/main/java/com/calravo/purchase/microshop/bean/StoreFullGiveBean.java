/*
 * Wraps the buy-give answer: the inherited status fields plus the shop's activity as data, which
 * stays null until the answer sets it.
 */
package com.calravo.purchase.microshop.bean;

import com.calravo.purchase.app.model.BaseInfo;
import com.calravo.purchase.microshop.model.BuyGiveActivity;
import java.io.Serializable;

/**
 * Answer of get_buy_give_list: a shop's buy-give activity.
 */
public class StoreFullGiveBean extends BaseInfo implements Serializable {

    private BuyGiveActivity data;

    public BuyGiveActivity getData() {
        return data;
    }

    public void setData(BuyGiveActivity data) {
        this.data = data;
    }
}
