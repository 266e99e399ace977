/*
 * Subtracts doubles by way of BigDecimal built from their decimal strings.
 */
package com.calravo.purchase.app.util;

import java.math.BigDecimal;

/**
 * 文件描述：高精度运算
 */

public class PreciseMath {

    /**
     * 减法运算
     */
    public static double subtract(double d1, double d2) {
        // Double.toString gives the shortest decimal form, so 0.3 minus 0.1 yields 0.2 rather than
        // 0.19999999999999998.
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.subtract(b2).doubleValue();
    }
}
