/*
 * Plain Serializable holder for one skin offer: where to fetch it, whether fetching is limited to
 * Wi-Fi, the checksum to compare against and a begin/end window.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * Skin package the server offers for a time window (downloaded as a ZIP, checked by MD5).
 */
public class Skin implements Serializable {
    private static final long serialVersionUID = 1L;

    private String downloadUrl;
    /**
     * Defaults to false, so an offer that never sets it is not limited to Wi-Fi.
     */
    private boolean onlyWifi;
    private String md5;
    /**
     * Both window bounds are kept as raw strings; any parsing or comparison happens in the caller.
     */
    private String beginTime;
    private String endTime;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    public void setOnlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
