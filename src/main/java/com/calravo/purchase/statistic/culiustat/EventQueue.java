/*
 * A named ConcurrentLinkedQueue of StatisEvent: unbounded and non-blocking, so any thread can
 * offer events and a consumer can poll them.
 */
package com.calravo.purchase.statistic.culiustat;

import com.calravo.purchase.statistic.culiustat.model.StatisEvent;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 待入库的统计事件队列，线程安全
 */
public class EventQueue extends ConcurrentLinkedQueue<StatisEvent> {

    private static final long serialVersionUID = 1L;
}
