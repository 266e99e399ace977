package com.calravo.purchase.main;

/**
 * 本地数据上传事件, handled by MainActivity through ThirdPartyManager.onUploadEventOnMainThread
 */
public enum UploadEvent {
    /**
     * 上传订单列表
     */
    UPLOAD_ORDER_LISTS,
    /**
     * 上传本地收货地址
     */
    UPLOAD_ADDRESS_LIST,
    /**
     * 上传购物车
     */
    UPLOAD_SHOPPING_CART_LIST,
    /**
     * 上传收藏的店铺
     */
    UPLOAD_FAV_SHOP,
}
