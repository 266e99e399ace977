package com.calravo.purchase.microshop.productdetailnew;

import com.calravo.purchase.microshop.MicroShopConstants;

/**
 * 商品详情页面常量
 */
public interface ProductDetailConstants extends MicroShopConstants {
}
