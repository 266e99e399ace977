/*
 * Lets a pager page receive the ColumnConfig and its page index.
 */
package com.calravo.purchase.app.view.mhvp;

/**
 * A page of a MagicHeaderViewPager: the pager adapter hands it the pager and its index.
 */
public interface BackWardListener {

    void setColumnParams(ColumnConfig columnConfig, int index);
}
