/*
 * Read-only contract for one page of a product listing: page number, total count, ad key, and
 * optional product, default-word and group lists, each with its own has-check.
 */
package com.calravo.purchase.app.model;

import java.util.ArrayList;

public interface ProductPage {

    public abstract String getAdKey();

    public abstract int getPage();

    /**
     * A caller uses hasNext together with getNextQuery to request the following page.
     */
    public abstract boolean hasNext();

    public abstract String getNextQuery();

    abstract public boolean hasProductList();

    public abstract ArrayList<Product> getProductList();

    public abstract boolean hasDefaultWordList();

    public abstract ArrayList<Banner> getDefaultWordList();

    public abstract boolean hasGroupList();

    public abstract ArrayList<Group> getGroupList();

    public abstract int getTotalCount();

}
