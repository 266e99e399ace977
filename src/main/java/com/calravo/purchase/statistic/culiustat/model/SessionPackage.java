/*
 * Mutable holder that pairs one session with its events for a single upload. Both fields start
 * null, and the caller sets them before use.
 */
package com.calravo.purchase.statistic.culiustat.model;

import java.util.List;

/**
 * 一次上报的数据包: 一个session和它的一批事件
 */
public class SessionPackage {

    private ISession session;

    private List<StatisEvent> events;

    public ISession getSession() {
        return session;
    }

    public void setSession(ISession session) {
        this.session = session;
    }

    public List<StatisEvent> getEvents() {
        return events;
    }

    public void setEvents(List<StatisEvent> events) {
        this.events = events;
    }
}
