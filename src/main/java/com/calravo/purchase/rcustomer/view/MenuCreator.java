/*
 * A single callback: create receives a new, empty SwipeMenu and adds the row's items to it.
 */
package com.calravo.purchase.rcustomer.view;

/**
 * Fills the swipe menu of each row of a SwipeMenuListView.
 */
public interface MenuCreator {

    void create(SwipeMenu menu);
}
