/*
 * Marker interface that only inherits ProductDetailConstants' members and adds none.
 */
package com.calravo.purchase.hxcustomer;

import com.calravo.purchase.microshop.productdetailnew.ProductDetailConstants;

public interface HXStatusCallback extends ProductDetailConstants {
}
