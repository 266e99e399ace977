package com.calravo.purchase.main;

/**
 * 首页事件
 */
public enum MainEvent {
    /**
     * 9 9 tab 数据更新完毕
     */
    EVENT_99_LIST_DONE,
    /**
     * 抢购 tab 数据更新完毕
     */
    EVENT_BUY_LIST_DONE,
    /**
     * 品牌 tab 数据更新完毕
     */
    EVENT_BRAND_LIST_DONE,
    /**
     * 分类 tab 父分类数据更新完毕
     */
    EVENT_CATEGORY_PARENT_DONE,
    /**
     * 分类 tab 子分类数据更新完毕
     */
    EVENT_CATEGORY_CHILD_DONE,
    /**
     * 分类新品数据更新完毕
     */
    EVENT_CATEGORY_NEW_DONE,
    EVENT_SOCIAL_DONE,
    /**
     * 更新广告GIF
     */
    EVENT_UPDATE_GIF_ADVERTISE,

    /**
     * 列表开始滚动
     */
    EVENT_LIST_SCROLL_BEGIN,

    /**
     * 列表滚动到顶部
     */
    EVENT_LIST_SCROLL_TO_TOP,

    /**
     * 抢购数据更新完毕
     */
    EVENT_PANICBUY_DONE,

    /**
     * Handled in MainActivity exactly like EVENT_PANICBUY_DONE: both clear the buy tab badge.
     */
    EVENT_LATIAO,
}
