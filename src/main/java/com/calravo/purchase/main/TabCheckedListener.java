package com.calravo.purchase.main;

import android.widget.RadioGroup;

/**
 * 切换TAB时处理UI等相关事宜的监听器.
 */
public interface TabCheckedListener {
    /**
     * Called when the selected tab changes.
     *
     * @param group     The tab group
     * @param newTabIdx The index of the tab that has been selected.
     */
    void onTabChecked(RadioGroup group, int newTabIdx);
}
