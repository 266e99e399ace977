/*
 * Holds cart lines in one list behind synchronized methods that replace, append, remove or clear
 * it, while reads hand out copies. A second, unsynchronized list holds the screen's selection, and
 * only clear touches both lists.
 */
package com.calravo.purchase.microshop.goodscart.model;

import com.calravo.purchase.microshop.bean.ProductBeanFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart kept in memory while the app runs: the lines added on this device and the products
 * selected in the cart screen.
 */
public class GoodsCart {

    private final List<ProductBeanFactory> items = new ArrayList<ProductBeanFactory>();
    private final List<Object> selectedProducts = new ArrayList<Object>();

    public synchronized List<ProductBeanFactory> getItems() {
        // Returns a copy, so callers may change the list without touching the cart. The line
        // objects inside are shared.
        return new ArrayList<ProductBeanFactory>(items);
    }

    public synchronized void setItems(List<ProductBeanFactory> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    public synchronized void addItems(List<ProductBeanFactory> list) {
        if (list != null) {
            // Appends without merging, so the same product can appear twice. Counts are combined
            // only through ProductBeanFactory.mergeCartParams.
            items.addAll(list);
        }
    }

    public synchronized List<ProductBeanFactory> loadAll() {
        return getItems();
    }

    public synchronized void deleteGoodsCart(List<ProductBeanFactory> list) {
        if (list != null) {
            // Removes every occurrence of each listed line. A null list leaves the cart unchanged.
            items.removeAll(list);
        }
    }

    public synchronized void clear() {
        items.clear();
        selectedProducts.clear();
    }

    /** The products selected in the cart screen; the screen updates this list in place. */
    public List getSelectedProducts() {
        // Returns the live list rather than a copy, so clear() also empties what the screen holds.
        return selectedProducts;
    }
}
