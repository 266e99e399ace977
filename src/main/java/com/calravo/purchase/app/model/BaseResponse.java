/*
 * Abstract base for server responses, holding a result code, a message, the server time, and user,
 * session and device ids. Three setters do more than store the value: they push the session id to
 * CalravoStat, the time to AppManager and the device id to AppPreferences. As a result, populating
 * a response updates app-wide state.
 */
package com.calravo.purchase.app.model;

import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.statistic.culiustat.CalravoStat;

import java.io.Serializable;

public abstract class BaseResponse implements Serializable {

    private static final long serialVersionUID = 6023091031690824488L;
    /**
     * Starts at -1, so a response whose code was never set fails isRequestSuccess; only 0 passes.
     */
    private int code=-1;
    private String msg;
    private long time;
    private String userId;
    private String sessionId;
    private String deviceId;

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Besides storing the id, every call reports it to CalravoStat as a uid change.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        CalravoStat.getInstance().onUidChanged(sessionId);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }


    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTime() {
        return time;
    }



    public void setTime(long time) {
        this.time = time;
        // Each call overwrites the server time held by AppManager, so the last response populated
        // wins.
        AppManager.getInstance().setServerTime(time);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        // Persists the id through AppPreferences with the application context on every call, not
        // only when the value differs.
        AppPreferences.getInstance().saveDeviceId(CalravoApplication.getAppContext(), deviceId);
    }

    public boolean isRequestSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "BaseResponse [code=" + code + ", msg=" + msg + ", time=" + time + ", userId=" + userId
                + ", sessionId=" + sessionId + ", deviceId=" + deviceId
                + "]";
    }

}
