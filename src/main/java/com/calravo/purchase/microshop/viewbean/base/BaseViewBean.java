/*
 * Holds one ViewBeanType per row, made with the bean and never replaced. All four getters return
 * that same object, so a change made through one shows through all of them.
 */
package com.calravo.purchase.microshop.viewbean.base;

/**
 * A row of a grouped list (cart, orders, refunds). Its type tells the adapter which view shows it.
 */
public class BaseViewBean {

    private final ViewBeanType type = new ViewBeanType();

    public ViewBeanType getType() {
        return type;
    }

    public ViewBeanType getViewType() {
        return type;
    }

    public ViewBeanType getViewBeanType() {
        return type;
    }

    public ViewBeanType getTypeInfo() {
        return type;
    }
}
