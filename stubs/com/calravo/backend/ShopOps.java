/*
 * Stands for the backend's shop and order operations (jobs S1-S29: product_detail, goods_cart, order_affirm, orders, coupons, addresses, shop pages, ...).
 * Empty registration for now: that part's issue adds its operations here, each with
 * Backend.register(kind, name, op) and computed from the Store and the catalogue (see HomeOps).
 */
package com.calravo.backend;

public class ShopOps {

    static void register() {
    }
}
