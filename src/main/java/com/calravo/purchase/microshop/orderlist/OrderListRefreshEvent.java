package com.calravo.purchase.microshop.orderlist;

/**
 * EventBus event: the order lists must reload.
 */
public enum OrderListRefreshEvent {
    REFRESH_ORDER_LIST
}
