/*
 * Orders FullCutSalesPromotion.FullAndCut entries by their full threshold, ascending; the raw
 * compare casts both arguments and passes them to compareByValue.
 */
package com.calravo.purchase.app.model;

import java.util.Comparator;

/**
 * 满减按照满标准数排序
 * 
 * 
 */
final class FullCutComparator implements Comparator {
    @Override
    public int compare(Object x, Object y) {
        // Any argument that is not a FullAndCut throws ClassCastException here.
        FullCutSalesPromotion.FullAndCut fullx = (FullCutSalesPromotion.FullAndCut) x;
        FullCutSalesPromotion.FullAndCut fully = (FullCutSalesPromotion.FullAndCut) y;
        return compareByValue(fullx, fully);
    }

    /**
     * Compares full directly rather than by subtraction; for example, full 100 against 200 gives
     * -1, and equal thresholds give 0.
     */
    public int compareByValue(FullCutSalesPromotion.FullAndCut x, FullCutSalesPromotion.FullAndCut y) {
        if (x.full < y.full) {
            return -1;
        }
        if (x.full > y.full) {
            return 1;
        } else {
            return 0;
        }
    }
}
