/*
 * The base for a set of pages: a page list that subclasses fill, a toolbar icon resource and a
 * random uuid.
 */
package com.calravo.purchase.social.emoji.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A set of picker pages with its toolbar icon (one set: emoji, another: kaomoji).
 */
public class PageSetEntity<T> {

    /**
     * New for each instance; PageSetAdapter and the popup's toolbar match sets by it.
     */
    protected final String uuid = UUID.randomUUID().toString();
    protected int iconRes;
    protected final ArrayList<T> pageEntityList = new ArrayList<T>();

    public String getUuid() {
        return uuid;
    }

    public int getIconRes() {
        return iconRes;
    }

    public List<T> getPageEntityList() {
        return pageEntityList;
    }

    public int getPageCount() {
        return pageEntityList.size();
    }
}
