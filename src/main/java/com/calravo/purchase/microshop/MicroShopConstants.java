/*
 * Holds the PriceStatus enum, naming the two directions a price sort takes.
 */
package com.calravo.purchase.microshop;

/**
 * Constants shared by the shop pages.
 */
public interface MicroShopConstants {

    /** Direction of a price sort. */
    enum PriceStatus {
        priceAsc, priceDesc
    }
}
