/*
 * Reads third-party app ids and keys from string resources, one resource id per getter, so the
 * values live in resources rather than in code.
 */
package com.calravo.purchase.thirdparty;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;

public class ThirdPartyUtils {


    public static String getWXAppId() {
        return getString(R.string.wx_app_id);
    }

    public static String getWxAppKey() {
        return getString(R.string.wx_app_secret);
    }

    public static String getQQAppId() {
        return getString(R.string.qq_app_id);
    }

    public static String getQQAppKey() {
        return getString(R.string.qq_app_key);
    }

    public static String getMtaAppKey() {
        return getString(R.string.mta_app_key);
    }

    public static String getTaobaoAppKey() {
        return  getString(R.string.tb_app_key);
    }

    public static String getTaobaoAppSecret() {
        return  getString(R.string.tb_app_secret);
    }

    public static String getTaobaoSchemas() {
        return  getString(R.string.tb_app_schemas);
    }

    public static String getTalkingDataAppId() {
        return getString(R.string.talkingdata_app_id);
    }

    /**
     * Every getter goes through here and uses the application context, so callers need no
     * Activity.
     */
    private static String getString(int resId) {
        return CalravoApplication.getAppContext().getResources().getString(resId);
    }

}
