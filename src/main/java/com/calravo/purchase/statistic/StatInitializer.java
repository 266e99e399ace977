/*
 * Starts and stops the app's analytics backends together. init runs once until release is called:
 * it records app start in CalravoStat, configures Umeng, then initializes MTA and TalkingData,
 * logging and swallowing their failures. release notifies all four and clears the flag so init can
 * run again.
 */
package com.calravo.purchase.statistic;

import android.content.Context;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.statistic.culiustat.CalravoStat;
import com.calravo.purchase.statistic.mta.MtaStat;
import com.calravo.purchase.statistic.talkingdata.TalkingDataStat;
import com.calravo.purchase.statistic.tracking.UmengStat;

public class StatInitializer {

    /**
     * A plain static flag with no synchronization; it guards against repeated init calls in one
     * process.
     */
    static boolean initialized = false;

    public static void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        CalravoStat.getInstance().onAppStart();
        // Turns off Umeng's automatic activity duration tracking and debug mode.
        UmengStat.onTimeout();
        try {
            MtaStat.init(context);
        } catch (Exception e) {
            Logger.error("MtaStat.init fail");
        }
        try {
            TalkingDataStat.init(context);
        } catch (Exception e) {
            Logger.error("TalkingdataStat.init fail");
        }
    }

    public static void release(Context context) {
        CalravoStat.getInstance().onAppExit();
        UmengStat.onProcessKill(context);
        MtaStat.onExit(context);
        TalkingDataStat.onExit(context);
        initialized = false;
    }

}
