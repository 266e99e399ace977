/*
 * Records a URL passed from the page in both statistics trackers, CalravoStat and UmengStat, using
 * the application context for the latter; nothing is sent back to the page.
 */
package com.calravo.purchase.webview;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.statistic.culiustat.CalravoStat;
import com.calravo.purchase.statistic.tracking.UmengStat;

/**
 * Js 添加统计
 *
 */
class StatisticsTask implements Runnable {

    final JsBridge bridge;
    final String url;

    StatisticsTask(JsBridge bridge, String url) {
        this.bridge = bridge;
        this.url = url;
    }

    @Override
    public void run() {
        CalravoStat.getInstance().recordUrl(this.url);
        UmengStat.trackUrlEvent(CalravoApplication.getAppContext(), this.url);
    }
}
