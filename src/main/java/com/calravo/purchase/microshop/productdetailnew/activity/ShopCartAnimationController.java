/*
 * Declares a public class that has no fields or methods.
 */
package com.calravo.purchase.microshop.productdetailnew.activity;

public class ShopCartAnimationController {
    
}
