/*
 * Opens a QQ customer-service chat for a shop. contactService checks connectivity and reads the
 * service number list, shop id and description from the data map. pickServiceQq then chooses a
 * number that stays the same per shop by remembering it in preferences under shopId +
 * "-serviceQQ". startQqChat builds a QQAuth from the app id in the manifest meta-data and starts
 * the WPA conversation.
 */
package com.calravo.purchase.microshop.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.core.utils.net.NetworkUtils;
import com.tencent.connect.auth.QQAuth;
import com.tencent.open.wpa.WPA;

import java.util.ArrayList;
import java.util.Map;

public class QqServiceHelper {
    /**
     * 启动QQ聊天框
     */
    private static void startQqChat(String description, String serviceQq, Activity mContext) {
        QQAuth mQQAuth = QQAuth.createInstance(getQqAppId(mContext), mContext);
        WPA mWPA = new WPA(mContext, mQQAuth.getQQToken());
        int ret = mWPA.startWPAConversation(mContext, serviceQq, description);
        // startWPAConversation signals success with 0; any other code is shown to the user as a
        // generic error and logged.
        if (ret != 0) {
            ToastUtils.showToast(mContext, "抱歉，联系客服出现了错误");
            Logger.error("调用QQ使用客服,error:" + ret);
        }
    }

    /**
     * 获取QQ的appId/AndroidManifest中Meta的key为TA_APPKEY
     */
    private static String getQqAppId(Context context) {
        String appKey = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appKey = appInfo.metaData.getString("TA_APPKEY");
            if (!TextUtils.isEmpty(appKey)) {
                // The first two characters of the meta-data value are dropped, so "xy12345" yields
                // "12345".
                appKey = appKey.substring(2);
            } else {
                Logger.error("AndroidManifest中必须配置Meta的key为TA_APPKEY的值，也就是QQ的appId");
                appKey = "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warn(e.getMessage());
            Logger.error("AndroidManifest中没有找到TA_APPKEY的配置");
        }
        return appKey;
    }

    /**
     * 联系客服通过QQ
     */
    public static void contactService(Map<String, Object> data, final Activity mContext) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            if (data == null) {
                Logger.warn("data can't null");
            } else {
                // These are unchecked casts: the map must hold an ArrayList<String> under
                // "service_qqs" and Strings under "shopId" and "description", or a
                // ClassCastException is thrown.
                ArrayList<String> serviceQqs = (ArrayList<String>) data.get("service_qqs");
                String shopId = (String) data.get("shopId");
                String description = (String) data.get("description");
                String serviceQq = pickServiceQq(mContext, shopId, serviceQqs);
                startQqChat(description, serviceQq, mContext);
            }
        } else {
            ToastUtils.showToast(mContext, "没有网络连接");
        }
    }

    /**
     * 挑选客服QQ,保证在用户的商铺中一致
     */
    private static String pickServiceQq(Activity mContext, String shopId, ArrayList<String> serviceQqs) {
        String atPrsefQQ = PrefsUtils.getString(mContext, shopId + "-serviceQQ", "");
        String[] qqs = serviceQqs.toArray(new String[serviceQqs.size()]);
        if (!TextUtils.isEmpty(atPrsefQQ)) {
            boolean isQqIn = false;
            for (int i = 0; i < qqs.length; i++) {
                if (atPrsefQQ.equals(qqs[i])) {
                    isQqIn = true;
                    break;
                }
            }
            // The remembered number is reused only while it is still in the current list;
            // otherwise a new one is picked and overwrites it.
            if (isQqIn) {
                return atPrsefQQ;
            } else {
                // Math.random() lies in [0,1), so the index stays in bounds: with three numbers,
                // 0.7 gives index 2. The list must be non-empty, because qqs[0] throws on an empty
                // array.
                String serviceQQ = qqs.length > 1 ? qqs[(int) (Math.random() * qqs.length)] : qqs[0];
                PrefsUtils.putString(mContext, shopId + "-serviceQQ", serviceQQ);
                return serviceQQ;
            }
        } else {
            String serviceQQ = qqs.length > 1 ? qqs[(int) (Math.random() * qqs.length)] : qqs[0];
            PrefsUtils.putString(mContext, shopId + "-serviceQQ", serviceQQ);
            return serviceQQ;
        }
    }
}
