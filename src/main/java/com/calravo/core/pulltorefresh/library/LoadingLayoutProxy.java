/*
 * Collects loading layouts into a set; only code in this package can construct one.
 */
package com.calravo.core.pulltorefresh.library;


import com.calravo.core.pulltorefresh.library.internal.LoadingLayout;

import java.util.HashSet;

/**
 * The loading layouts of a pull-to-refresh view (its header and footer, and those a subclass adds).
 */
public class LoadingLayoutProxy {

    /**
     * A HashSet, so adding the same layout twice keeps one entry, and insertion order is not kept.
     */
    private final HashSet<LoadingLayout> loadingLayouts = new HashSet<LoadingLayout>();

    LoadingLayoutProxy() {
    }

    /**
     * Adds a layout; null is ignored.
     */
    public void addLayout(LoadingLayout layout) {
        if (null != layout) {
            loadingLayouts.add(layout);
        }
    }
}
