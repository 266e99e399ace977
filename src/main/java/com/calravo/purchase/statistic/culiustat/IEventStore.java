package com.calravo.purchase.statistic.culiustat;

import com.calravo.purchase.statistic.culiustat.model.ISession;
import com.calravo.purchase.statistic.culiustat.model.SessionIdBean;
import com.calravo.purchase.statistic.culiustat.model.StatisEvent;

import java.util.List;

/**
 * 统计事件的存储
 */
public interface IEventStore<T> {

    /** 保存一个事件到所属session */
    boolean saveEvent(SessionIdBean session, StatisEvent event);

    /** 读取下一批未上报的事件，没有时返回null */
    List<T> loadEvents(int limitPage);

    /** 上次loadEvents所读事件的session */
    ISession getSession();

    /** 将上次loadEvents读取的事件标记为已上报 */
    void markSent();

    /** 删除该时间(秒)之前的事件 */
    void clearBefore(long timestampSec);
}
