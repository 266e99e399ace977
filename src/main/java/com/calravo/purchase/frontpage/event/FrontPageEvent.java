package com.calravo.purchase.frontpage.event;

/**
 * Sort and stock filter choices for the front page.
 */
public enum FrontPageEvent {
    // 价格升序
    EVENT_PRICE_ASC,

    // 价格降序
    EVENT_PRICE_DESC,

    // 有货
    EVENT_HAS_GOODS,

    // 默认排序
    EVENT_DEF_GOODS,

}
