/*
 * Empty subclass of tracking.UmengStat, with an empty nested subclass, so both names reach
 * everything inherited from it.
 */
package com.calravo.purchase.statistic;

/**
 * 友盟埋点(tracking.UmengStat)的另一个名字；调用方也写作StatisticsHelper.UmengStat
 */
public class StatisticsHelper extends com.calravo.purchase.statistic.tracking.UmengStat {

    public static class UmengStat extends com.calravo.purchase.statistic.tracking.UmengStat {
    }
}
