/*
 * One recorded event: a sequence number, a time string and a uri, all fixed once the event is
 * built.
 */
package com.calravo.purchase.statistic.culiustat.model;

import com.calravo.purchase.AppManager;

/**
 * 一条统计事件: 序号、时间(秒)和事件uri
 */
public class StatisEvent {

    private long seq;

    private String time;

    private String uri;

    /**
     * 新事件，时间取当前服务器时间
     */
    public StatisEvent(String uri) {
        // New events get seq 0 and the current server time; the three-argument constructor lets
        // callers supply seq and time directly.
        this(0, String.valueOf(AppManager.getInstance().getServerTime()), uri);
    }

    public StatisEvent(long seq, String time, String uri) {
        this.seq = seq;
        this.time = time;
        this.uri = uri;
    }

    public long getSeq() {
        return seq;
    }

    public String getTime() {
        return time;
    }

    public String getUri() {
        return uri;
    }
}
