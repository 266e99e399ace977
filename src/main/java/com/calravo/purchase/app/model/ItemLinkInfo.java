/*
 * Read-only contract for a linked item: title, subtitle, template, class type and query, share,
 * log and statistics URLs, and the list from getUmengList.
 */
package com.calravo.purchase.app.model;

import java.util.ArrayList;

public interface ItemLinkInfo {

    public abstract String getTitle();

    public abstract String getLogUrl();

    public abstract ArrayList<String> getUmengList();

    public abstract String getStatUrl();

    public abstract String getShareUrl();

    public abstract String getClassType();

    public abstract String getQuery();

    public abstract String getTemplate();

    public abstract String getSubTitle();
}
