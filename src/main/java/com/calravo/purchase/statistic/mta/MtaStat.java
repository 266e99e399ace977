/*
 * Wraps the Tencent MTA analytics SDK. init creates a QQ connect Tencent instance with the QQ app
 * id, sets the MTA app key, enables debug mode and records two custom launch events. onResume and
 * onPause forward to StatService, and onExit does nothing. isEnabled always returns true, so every
 * guarded call runs.
 */
package com.calravo.purchase.statistic.mta;

import android.content.Context;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.thirdparty.ThirdPartyUtils;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.tencent.tauth.Tencent;

@SuppressWarnings({ "HardCodedStringLiteral" })
public class MtaStat {

    /**
     * 在android 上通过调用TencentOpenAPI初始化
     */
    private static void mtaStatInit(Context context) {
        // QQ互联SDK 初始化
        Tencent mTencent = Tencent.createInstance(getQqAppId(context), context);
        /* 设置Mta */
        StatConfig.setAppKey(context, buildAppKey(context));
        // 启用debug模式
        StatConfig.setDebugEnable(true);
        // page 埋点
        StatService.trackCustomEvent(context, "onCreate", "");// 页面参数 可选
        StatService.trackCustomEvent(context, "onLaunch", "");// 页面参数 可选
        Logger.info("MtaSDK", "====nooo===mtaStatInit");
    }

    private static String buildAppKey(Context context) {
        // The MTA app key is the QQ app id with a fixed prefix.
        return "Aqc" + getQqAppId(context);
    }

    private static String getQqAppId(Context context) {
        return ThirdPartyUtils.getQQAppId();
    }

    public static void init(Context context) {
        if (isEnabled()) {
            mtaStatInit(context);
        }
    }

    public static void onResume(Context context) {
        if (isEnabled()) {
            StatService.onResume(context);
        }
    }

    public static void onPause(Context context) {
        if (isEnabled()) {
            StatService.onPause(context);
        }
    }

    // A constant true, so the checks in init, onResume and onPause never block.
    private static boolean isEnabled() {
        return true;
    }

    public static void onExit(Context context) {

    }

}
