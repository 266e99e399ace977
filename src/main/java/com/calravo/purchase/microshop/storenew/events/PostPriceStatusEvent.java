/*
 * Event pairing a MicroShopConstants.PriceStatus value with an int position, both fixed in the
 * constructor. Only the status has a getter, so the position is reachable only through the text
 * that toString builds.
 */
package com.calravo.purchase.microshop.storenew.events;

import com.calravo.purchase.microshop.MicroShopConstants;

public class PostPriceStatusEvent {
    private MicroShopConstants.PriceStatus getPriceStatus;

    private int position;
    
    

    public MicroShopConstants.PriceStatus getPriceStatus() {
        return getPriceStatus;
    }

    public PostPriceStatusEvent(MicroShopConstants.PriceStatus getPriceStatus,int position) {
        super();
        this.getPriceStatus = getPriceStatus;
        this.position = position;

    }
    @Override
    public String toString() {
        return "PostEvent [priceStatus=" + getPriceStatus + ", position=" + position + "]";
    }
}
