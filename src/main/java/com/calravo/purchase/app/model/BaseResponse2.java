/*
 * Lets code handle any list-page answer through one type: a ProductPage payload plus code, message
 * and success checks.
 */
package com.calravo.purchase.app.model;

/**
 * A list-page response whose payload is a ProductPage (groups, banners, products, paging).
 */
public interface BaseResponse2 {

    ProductPage getData();

    boolean hasData();

    int getCode();

    String getMsg();

    boolean isRequestSuccess();
}
