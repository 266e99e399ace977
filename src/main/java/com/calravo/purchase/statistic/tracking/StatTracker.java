package com.calravo.purchase.statistic.tracking;

/**
 * 友盟埋点(UmengStat)的另一个名字
 */
public class StatTracker extends UmengStat {
}
