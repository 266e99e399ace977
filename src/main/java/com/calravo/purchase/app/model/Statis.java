/*
 * Holder for statistics settings: raw int switches with boolean views, an upload url, two
 * intervals, a package length and an effective time. The is...Open methods turn each switch into a
 * flag by comparing it with 1, so callers read those rather than the raw ints.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * Statistics settings from the server's settings: switches (1 = on), upload url and intervals.
 */
public class Statis implements Serializable {
    private static final long serialVersionUID = 1L;

    private int nativeLog;
    private int umengStat;
    private int upload;
    private String url;
    /**
     * The caller picks between these two intervals; this class attaches no unit to them.
     */
    private int mobileTimeInterval;
    private int wifiTimeInterval;
    /**
     * Starts at 500 and has only a getter here, so no code in this class changes it.
     */
    private int effectiveTime = 500;
    private int packageLength;

    /**
     * Only exactly 1 counts as on: 0, 2 or -1 all give false, and the same rule holds for the two
     * methods below.
     */
    public boolean isNativeLogOpen() {
        return nativeLog == 1;
    }

    public boolean isUmengStatOpen() {
        return umengStat == 1;
    }

    public boolean isUploadOpen() {
        return upload == 1;
    }

    public int getNativeLog() {
        return nativeLog;
    }

    public void setNativeLog(int nativeLog) {
        this.nativeLog = nativeLog;
    }

    public int getUmengStat() {
        return umengStat;
    }

    public void setUmengStat(int umengStat) {
        this.umengStat = umengStat;
    }

    public int getUpload() {
        return upload;
    }

    public void setUpload(int upload) {
        this.upload = upload;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMobileTimeInterval() {
        return mobileTimeInterval;
    }

    public void setMobileTimeInterval(int mobileTimeInterval) {
        this.mobileTimeInterval = mobileTimeInterval;
    }

    public int getWifiTimeInterval() {
        return wifiTimeInterval;
    }

    public void setWifiTimeInterval(int wifiTimeInterval) {
        this.wifiTimeInterval = wifiTimeInterval;
    }

    public int getEffectiveTime() {
        return effectiveTime;
    }

    public int getPackageLength() {
        return packageLength;
    }

    public void setPackageLength(int packageLength) {
        this.packageLength = packageLength;
    }
}
