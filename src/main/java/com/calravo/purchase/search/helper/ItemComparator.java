/*
 * Orders SortItems by letter alone, placing "@" first, "#" last and all other letters in
 * String.compareTo order. For example, letters "#", "B", "@", "A" sort to "@", "A", "B", "#".
 * Items with equal letters compare as 0, so a stable sort such as Collections.sort keeps their
 * input order.
 */
package com.calravo.purchase.search.helper;

import com.calravo.purchase.search.view.SortItem;

import java.util.Comparator;

/**
 * item比较类
 */
public class ItemComparator implements Comparator<SortItem> {

    @Override
    public int compare(SortItem item1, SortItem item2) {
        return compareItems(item1, item2);
    }

    /**
     * 比较两个brandItem
     */
    public int compareItems(SortItem item1, SortItem item2) {
        //@排在最前面，#排在最后面
        if (item1.getLetter().equals(item2.getLetter())) {
            return 0;
        } else if (item1.getLetter().equals("@") || item2.getLetter().equals("#")) {
            return -1;
        } else if (item1.getLetter().equals("#") || item2.getLetter().equals("@")) {
            return 1;
        } else {
            return item1.getLetter().compareTo(item2.getLetter());//按照索引字母排序
        }
    }
}
