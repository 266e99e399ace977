/*
 * Style ids and column counts for product groups. ViewHandlerResolver reads the style id and
 * column count from a DataListStyle and compares them with these values to choose a view handler.
 */
package com.calravo.purchase.app.model.group;

import com.calravo.purchase.app.model.DataListStyle;

import java.io.Serializable;

/**
 * Only COMMON_TOW_COLUMNS_STYLY (0) is refined by column count. SINGLE_COLUMNS 1 maps to
 * GroupOneProductItem and DOUBLE_COLUMNS 2 maps to ProductGridViewHandler. Ids 1010 and 1020 map
 * to FashionTwoColumnsViewHandler and 1021 maps to ProductGridViewHandler. The panic-buy ids 1000
 * to 1007 and 1030 get no handler there.
 */
public class ProductStyle extends DataListStyle implements Serializable {

    private static final long serialVersionUID = -8016766195834357116L;

    // 样式大类
    /**
     * 普通样式
     */
    public static final int COMMON_TOW_COLUMNS_STYLY = 0;

    // 列数
    /**
     * 单列标示
     */
    public static final int SINGLE_COLUMNS = 1;
    /**
     * 双列标示
     */
    public static final int DOUBLE_COLUMNS = 2;
    /**
     * 秒杀开始样式
     */
    public static final int PANIC_BUY_START_STYLE = 1000;
    /**
     * 秒杀进行中样式
     */
    public static final int PANIC_BUY_DURING_STYLE = 1001;
    /**
     * 秒杀结束样式
     */
    public static final int PANIC_BUY_END_STYLE = 1002;
    /**
     * 秒杀 明天有活动
     */
    public static final int PANIC_BUY_TOMORROW_STYLE = 1003;

    /**
     * 秒杀有趣 未开始
     */
    public static final int PANIC_BUY_INTERESTING_NO_START = 1004;
    /**
     * 秒杀有趣 当前活动
     */
    public static final int PANIC_BUY_INTERESTING_DURING = 1005;

    /**
     * 秒杀品牌馆 未开始
     */
    public static final int PANIC_BUY_BRANDTHEME_NO_START = 1006;

    /**
     * 秒杀品牌馆 当前活动
     */
    public static final int PANIC_BUY_BRANDTHEME_DURING = 1007;

    /**
     * 达人两列样式
     */
    public static final int FASHOIN_TOW_COLUMNS_STYLY = 1010;

    /**
     * 矩形两列商品样式
     */
    public static final int LEVEL_RECTANGLE_TOW_COLUMNS_STYLY = 1020;

    /**
     * 方形两列商品样式
     */
    public static final int LEVEL_SQUARE_TOW_COLUMNS_STYLY = 1021;
    /**
     * 商品滑动样式
     */
    public static final int STYLE_PRODUCT_SLID_VIEW = 1030;

}
