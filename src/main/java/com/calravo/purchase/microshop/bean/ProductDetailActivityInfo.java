/*
 * Holds a product page's promotion rows and rewrites their expanded and arrow flags in one pass
 * through resetData.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The promotions shown on a product page.
 */
public class ProductDetailActivityInfo implements Serializable {

    private ArrayList<RichBanner> activity_info_array;

    public ArrayList<RichBanner> getActivity_info_array() {
        return activity_info_array;
    }

    public void setActivity_info_array(ArrayList<RichBanner> activity_info_array) {
        this.activity_info_array = activity_info_array;
    }

    /**
     * Sets how the promotion rows show: expanded or not, and which row carries the fold arrow
     * (arrowIndex, -1 for none) when showArrow is set.
     */
    public void resetData(boolean expanded, boolean showArrow, int arrowIndex) {
        // With no list there is nothing to reset, and null rows inside it are skipped.
        if (activity_info_array == null) {
            return;
        }
        for (int i = 0; i < activity_info_array.size(); i++) {
            RichBanner banner = activity_info_array.get(i);
            if (banner != null) {
                banner.setExtend(expanded);
                // All rows get the same expanded flag, but at most one gets the arrow. With three
                // rows, showArrow true and arrowIndex 2, only the last row shows it. An index
                // outside the list shows none.
                banner.setShowArrowUp(showArrow && i == arrowIndex);
            }
        }
    }
}
