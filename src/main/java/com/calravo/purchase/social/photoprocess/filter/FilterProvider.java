/*
 * Supplies the fixed list of photo filters offered for selection, each pairing a display label, a
 * GPUImageFilterTools filter type and a thumbnail drawable. A single lazily created instance is
 * shared through getInstance.
 */
package com.calravo.purchase.social.photoprocess.filter;

import com.calravo.purchase.R;
import com.calravo.purchase.social.photoprocess.util.GPUImageFilterTools;

import java.util.ArrayList;
import java.util.List;

public class FilterProvider {

    private static volatile FilterProvider instance;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * constructed instance, and the second check inside the lock stops two threads that both saw
     * null from creating two instances.
     */
    public static FilterProvider getInstance() {
        if (instance == null) {
            synchronized (FilterProvider.class) {
                if (instance == null) {
                    instance = new FilterProvider();
                }
            }
        }
        return instance;
    }

    private FilterProvider() {
        // 保证无法创建
    }

    /**
     * Builds a new list of ten entries on every call, so callers may change it freely; the NORMAL
     * entry comes first.
     */
    public List<TabState> getFilters() {
        List<TabState> list = new ArrayList<>();
        list.add(new TabState("裸妆", GPUImageFilterTools.FilterType.NORMAL, 0, R.drawable.filter_ori));
        list.add(new TabState("萌萌哒", GPUImageFilterTools.FilterType.ACV_KEAI, 0, R.drawable.filter_1));
        list.add(new TabState("小清新", GPUImageFilterTools.FilterType.ACV_QINGXIN, 0, R.drawable.filter_2));
        list.add(new TabState("森女系", GPUImageFilterTools.FilterType.ACV_RIXI, 0, R.drawable.filter_3));
        list.add(new TabState("羞羞哒", GPUImageFilterTools.FilterType.ACV_AIMEI, 0, R.drawable.filter_4));
        list.add(new TabState("小忧桑", GPUImageFilterTools.FilterType.ACV_DANLAN, 0, R.drawable.filter_5));
        list.add(new TabState("暖暖哒", GPUImageFilterTools.FilterType.ACV_WENNUAN, 0, R.drawable.filter_6));
        list.add(new TabState("旧皂片", GPUImageFilterTools.FilterType.ACV_FUGU, 0, R.drawable.filter_7));
        list.add(new TabState("小慵懒", GPUImageFilterTools.FilterType.ACV_DANHUANG, 0, R.drawable.filter_8));
        list.add(new TabState("大写B", GPUImageFilterTools.FilterType.ACV_MORENJIAQIANG, 0, R.drawable.filter_9));
        return list;
    }
}
