/*
 * A serializable holder of a product list and a nested MoreTitle that wraps a single tag string;
 * the list, the MoreTitle and the tag each stay null when absent.
 */
package com.calravo.purchase.app.model;

import com.calravo.purchase.microshop.bean.response.Product;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * New products of a followed shop, with the "more" label that leads to the shop.
 */
public class NewProduct implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Elements are the microshop Product bean; the list is returned by reference, not copied.
     */
    private ArrayList<Product> product_list;
    private MoreTitle more_title;

    public ArrayList<Product> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(ArrayList<Product> product_list) {
        this.product_list = product_list;
    }

    public MoreTitle getMore_title() {
        return more_title;
    }

    public void setMore_title(MoreTitle more_title) {
        this.more_title = more_title;
    }

    /**
     * Static nested, so it can be built and serialized without an enclosing NewProduct.
     */
    public static class MoreTitle implements Serializable {
        private static final long serialVersionUID = 1L;

        private String tag;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
