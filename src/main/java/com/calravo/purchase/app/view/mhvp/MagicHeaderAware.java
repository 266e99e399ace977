/*
 * Lets a pager adapter receive the ColumnConfig and hand it to its pages.
 */
package com.calravo.purchase.app.view.mhvp;

/**
 * A pager adapter for MagicHeaderViewPager: it is told the pager when set on it, and passes it on
 * to its pages.
 */
public interface MagicHeaderAware {

    void setPagerListener(ColumnConfig listener);
}
