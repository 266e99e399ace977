/*
 * Orders VerticalViewPager item records by ascending position; 3 against 5 gives -2, so 3 sorts
 * first.
 */
package com.calravo.core.widget;

import java.util.Comparator;

final class ItemOffsetComparator implements Comparator<VerticalViewPager.ItemInfo> {

    @Override
    public int compare(VerticalViewPager.ItemInfo lhs, VerticalViewPager.ItemInfo rhs) {
        return lhs.position - rhs.position;
    }
}
