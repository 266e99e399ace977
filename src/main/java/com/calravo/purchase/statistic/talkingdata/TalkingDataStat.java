/*
 * Forwards to the TalkingData ad-tracking SDK entry class c: init with the app id and channel,
 * plus registration and paid-order events. The two event calls log SDK exceptions as warnings.
 * Exceptions from init reach the caller, and StatInitializer catches them.
 */
package com.calravo.purchase.statistic.talkingdata;

import android.content.Context;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.thirdparty.ThirdPartyUtils;
import com.tendcloud.appcpa.c;

public class TalkingDataStat {

    /**
     * 初始化TalkingData统计SDK
     */
    public static void init(Context context) {
        c.a(context, ThirdPartyUtils.getTalkingDataAppId(), AppUtils.getChannel());
    }

    public static void onExit(Context context) {
    }

    public static void onRegister(String regType) {
        try {
            c.a(regType);
        } catch (Exception e) {
            Logger.warn("xjb_onRegister", e.getMessage());
        }
    }

    public static void onOrderPaid(String orderId, String item, int amount, String currency, String payment) {
        try {
            c.a(orderId, item, amount, currency, payment);
        } catch (Exception e) {
            Logger.warn("xjb_onOrderPaySucc", e.getMessage());
        }
    }
}
