/*
 * Immutable value for one filter-bar entry, built once with its name, filter type, strength and
 * icon, and read back through getters.
 */
package com.calravo.purchase.social.photoprocess.filter;

import com.calravo.purchase.social.photoprocess.util.GPUImageFilterTools;

/**
 * One filter of the filter bar: its label, filter type, strength and icon.
 */
public class TabState {

    private final String name;
    private final GPUImageFilterTools.FilterType filterType;
    private final int degree;
    /**
     * An Android resource id for the icon drawable.
     */
    private final int iconRes;

    public TabState(String name, GPUImageFilterTools.FilterType filterType, int degree, int iconRes) {
        this.name = name;
        this.filterType = filterType;
        this.degree = degree;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public GPUImageFilterTools.FilterType getFilterType() {
        return filterType;
    }

    public int getIconRes() {
        return iconRes;
    }
}
