package com.calravo.purchase.app.view.topbarview;

/**
 * Each constant has a case in TopBarView.setTopBarStyle. FIRST_PAGE_ANIMATION only resets the bar,
 * and several styles there keep the previous background.
 */
public enum  TopBarStyle{
    /**
     * 首页样式
     */
    HOME_BASIC_STYLE,
    /**
     * 购物车图标 (黄色背景)
     */
    HOME_BASIC_STYLE2,
    /**
     * 首页Gif样式
     */
    HOME_GIF_STYLE,
    /**
     * 首页购物车样式
     */
    HOME_SPECIAL_STYLE,
    /**
     * 标签搜索
     */
    TAGSEARCH_STYLE,
    /**
     * 栏目样式
     */
    CATEGORY_STYLE,
    /**
     * 基础搜索样式
     */
    SEARCH_BASIC_STYLE,
    /**
     * 基础搜索样式2
     */
    SEARCH_SECOND_STYLE,

    /**
     * 基础搜索样式3
     */
    SEARCH_THREE_STYLE,
    /**
     * webView样式
     */
    WEB_VIEW_STYLE,
    /**
     * 基本样式
     */
    BASIC_STYLE,
    /**
     * 基本样式1
     */
    BASIC_STYLE_1,


    /**
     * 默认样式
     */
    DEFAULT_STYLE,
    /**
     * 基础样式，包含返回键，右边文字。
     */
    WD_BASIC_STYLE,
    /**
     * 产品详情
     */
    PRODUCT_DETAIL,
    /**
     * 显示动画
     */
    FIRST_PAGE_ANIMATION,

    PERSONAL_STYLE

}
