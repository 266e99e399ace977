/*
 * Full description of a session: its id, user, device identifiers, version, channel, platform and
 * time. SessionCodec.create builds it, and fastjson serializes it through its getters.
 * encodeSessionEvent turns it into a string that SessionCodec.decode parses back into a bean.
 */
package com.calravo.purchase.statistic.culiustat.model;

import com.alibaba.fastjson.JSON;

/**
 * session开始时的完整信息(设备、版本、渠道)，作为session的第一个事件入库
 */
public class SessionBean implements ISession {

    private String session_id;
    private String uid;
    private String imei;
    private String device_id;
    private String version;
    private String channel;
    /**
     * Defaults to "android"; only setPlatform changes it.
     */
    private String platform = "android";
    /**
     * Server time held as a string; SessionCodec.create fills it.
     */
    private String time;

    @Override
    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * session开始事件: "前缀,session_id,session的JSON"
     */
    public String encodeSessionEvent() {
        // The JSON goes last because it contains commas. decode splits into at most three parts,
        // so "prefix,abc,{...}" yields the prefix, "abc" and the JSON whole. The JSON also repeats
        // session_id, because its getter is serialized.
        return SessionCodec.SESSION_BEGIN + "," + session_id + "," + JSON.toJSONString(this);
    }
}
