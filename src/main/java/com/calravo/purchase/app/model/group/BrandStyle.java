/*
 * Style id for brand groups. ViewHandlerResolver assigns a handler to brand beans only for style
 * id 0, not for BRAND_INFO_STYLE 2000.
 */
package com.calravo.purchase.app.model.group;

import com.calravo.purchase.app.model.DataListStyle;

import java.io.Serializable;

public class BrandStyle extends DataListStyle implements Serializable {

    private static final long serialVersionUID = 73401654679496207L;

    // 样式大类
    /**
     * 品牌特卖样式
     */
    public static final int BRAND_INFO_STYLE = 2000;
}
