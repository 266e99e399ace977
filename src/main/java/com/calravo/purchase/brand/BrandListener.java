/*
 * Callback contract for picking a brand by id and requesting a refresh.
 */
package com.calravo.purchase.brand;

public interface BrandListener {

    public void onSelect(String id);

    public void onRefresh();
}
