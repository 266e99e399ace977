/*
 * Adds response items to a Group's base bean list in place. Both methods skip empty input and
 * expect the group and its list to be non-null.
 */
package com.calravo.purchase.app.util;

import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.Group;
import com.calravo.purchase.app.model.Product;

import java.util.List;

/**
 * Puts the items of a product-list response into the groups the list shows.
 */
public class DealLabel {

    /** The special's banner (brand info) as the single item of a header group. */
    public static void addBannerToGroup(Banner banner, Group group) {
        if (banner != null) {
            group.getBaseBeanList().add(banner);
        }
    }

    /** Appends a page of products to the product group. */
    public static void addProductsToGroup(List<Product> products, Group group) {
        // Calling this again with the next page extends the group, because it appends instead of
        // replacing.
        if (!AppUtils.isListEmpty(products)) {
            group.getBaseBeanList().addAll(products);
        }
    }
}
