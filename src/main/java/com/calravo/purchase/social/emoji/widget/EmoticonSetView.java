/*
 * Accepts emoticon page sets to display, one call per set.
 */
package com.calravo.purchase.social.emoji.widget;

import com.calravo.purchase.social.emoji.bean.PageSetEntity;

/**
 * Whatever shows picker page sets (the keyboard pager, the popup).
 */
public interface EmoticonSetView {

    void addPageSet(PageSetEntity pageSetEntity);
}
