/*
 * Maps a filter type to a GPUImageFilter. createFilter ignores both the context and the type and
 * returns a new plain filter on each call, so no filter instance is shared between callers.
 */
package com.calravo.purchase.social.photoprocess.util;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Builds the GPUImage filter of each filter type. The GPUImage stand-in has only the plain
 * filter, so every type gives a filter that shows the picture unchanged.
 */
public class GPUImageFilterTools {

    /**
     * The types the filter bar can offer; createFilter treats them all alike.
     */
    public enum FilterType {
        NORMAL, ACV_KEAI, ACV_QINGXIN, ACV_RIXI, ACV_AIMEI, ACV_DANLAN, ACV_WENNUAN, ACV_FUGU,
        ACV_DANHUANG, ACV_MORENJIAQIANG
    }

    public static GPUImageFilter createFilter(Context context, FilterType type) {
        return new GPUImageFilter();
    }

    /**
     * Adjusts a filter's strength; the plain filter has none to adjust.
     */
    public static class FilterAdjuster {

        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * Always false, so a caller that checks it never gets an adjustable filter.
         */
        public boolean needsAdjust() {
            return false;
        }
    }
}
