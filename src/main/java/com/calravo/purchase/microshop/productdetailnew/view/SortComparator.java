package com.calravo.purchase.microshop.productdetailnew.view;

import com.calravo.purchase.microshop.bean.RichBanner;

import java.util.Comparator;

/**
 * Orders the promotion rows by type: text rows (0) before picture rows (1); nulls last.
 */
class SortComparator implements Comparator<RichBanner> {
    final ProductActivityView view;

    SortComparator(ProductActivityView view) {
        this.view = view;
    }

    @Override
    public int compare(RichBanner a, RichBanner b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        return a.getType() - b.getType();
    }
}
