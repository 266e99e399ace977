/*
 * Builds SessionBean values and turns a session-begin string back into one. create fills a bean
 * from app, device and preference helpers. decode checks the prefix, splits the string and parses
 * the JSON part. Anything it cannot read yields null.
 */
package com.calravo.purchase.statistic.culiustat.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calravo.core.utils.device.DeviceUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.util.AppUtils;

/**
 * session开始事件的编码与解码
 */
public class SessionCodec {

    /** session开始事件的前缀 */
    public static final String SESSION_BEGIN = "purchase://session/begin";

    /**
     * 以token为session id创建新的session
     */
    public static SessionBean create(Context context, String token) {
        SessionBean session = new SessionBean();
        session.setSession_id(token);
        session.setUid(AppManager.getInstance().getSavedUserId());
        session.setImei(DeviceUtils.getImei(context));
        session.setDevice_id(AppPreferences.getInstance().getDeviceId(context));
        session.setVersion(DeviceUtils.getVersionName(context));
        session.setChannel(AppUtils.getChannel());
        session.setTime(String.valueOf(AppManager.getInstance().getServerTime()));
        return session;
    }

    /**
     * 从session开始事件还原session，不是开始事件时返回null
     */
    public static SessionBean decode(Context context, String event) {
        if (!isSessionBeginEvent(event)) {
            return null;
        }
        // A limit of 3 keeps commas inside the JSON in the third part; the session id must contain
        // no comma, or the split would cut the id apart.
        String[] values = event.split(",", 3);
        // Happens when nothing follows the id, for example "prefix,abc", which splits into two
        // parts.
        if (values.length < 3) {
            return null;
        }
        try {
            // Parse failures are logged and turned into null, so callers see the same result as
            // for a string that is not a begin event.
            return JSON.parseObject(values[2], SessionBean.class);
        } catch (Exception e) {
            Logger.error(e.getMessage());
            return null;
        }
    }

    public static boolean isSessionBeginEvent(String event) {
        // Requiring the comma stops a longer URI that merely starts with the prefix from matching.
        return event != null && event.startsWith(SESSION_BEGIN + ",");
    }
}
