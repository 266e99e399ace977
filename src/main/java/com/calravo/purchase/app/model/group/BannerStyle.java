/*
 * Integer style ids for banner groups. The class extends DataListStyle, which supplies the style
 * id and column count read elsewhere, and adds only constants.
 */
package com.calravo.purchase.app.model.group;

import com.calravo.purchase.app.model.DataListStyle;

import java.io.Serializable;

public class BannerStyle extends DataListStyle implements Serializable {

    private static final long serialVersionUID = -4087988135357071163L;

    // 样式大类
    /**
     * 特卖顶部banner样式
     */
    public static final int SPECIAL_TOP_BANNER_STYLE = 200;
    /**
     * 特卖底部banner样式
     */
    public static final int SPECIAL_BOTTOM_BANNER_STYLE = 201;
    /**
     * 今日特卖banner图样式
     */
    public static final int TODAYBUY_TOP_BANNER_STYLE = 301;
    /**
     * 今日特卖 大图样
     */
    public static final int STYLE_SPECIAL_MARKET_BIG_BANNER = 302;
    /**
     * 滚动的banner
     */
    public static final int GALLERY_BANNER_STYLE = 300;
    /**
     * The ids sit in separate ranges (100s, 200s, 300s, 500s, 600s, 700s), and no two constants
     * here share a value.
     */
    public static final int CATEGORY_TAGS_STYLE = 501;// 分类标签
    public static final int NO_PRODUCT_NOTIFY_STYLE = 500;// 无商品显示，仅含提示消息
    public static final int COUNTDOWN_BRAND_INFO_STYLE = 603;// 品牌详细信息
    /**
     * 不可滑动样式
     */
    public static final int STYLE_NO_SLID_VIEW = 303;
    /**
     * 不可滑动八格样式
     */
    public static final int STYLE_NO_SLID_EIGHT_VIEW = 304;
    /**
     * 固定三组样式-辣条
     */
    public static final int STYLE_FIXED_THREE_VIEW_OF_LATIAO = 700;

    // title带有icon样式
    public static final int STYLE_TITLE_ICON = 109;
    /**
     * 秒杀样式
     */
    public static final int STYLE_PANIC_BUY = 105;

    /**
     * ViewHandlerResolver matches none of these ids individually: every banner bean whose style id
     * is not 1010 gets BannerViewHandler2.
     */
    public static final int STYLE_PANIC_BUY_INTERESTING = 107;

    public static final int STYLE_PANIC_BUY_BRANDSOME = 108;
}
