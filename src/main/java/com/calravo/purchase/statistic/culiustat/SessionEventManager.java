/*
 * Moves queued events into the event store, each tagged with the current session, and reads them
 * back as upload packages. flushEvents drains the shared EventQueue, and a session-begin event
 * switches the current session for itself and all later events. nextPackage loads one batch and
 * its session from the store. When nothing is left, it deletes stored rows older than the
 * retention time, measured from server time. markEventsSent marks the batch from the latest
 * nextPackage as sent.
 */
package com.calravo.purchase.statistic.culiustat;

import android.content.Context;

import com.calravo.core.utils.file.FileUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.statistic.culiustat.model.ISession;
import com.calravo.purchase.statistic.culiustat.model.SessionCodec;
import com.calravo.purchase.statistic.culiustat.model.SessionIdBean;
import com.calravo.purchase.statistic.culiustat.model.SessionPackage;
import com.calravo.purchase.statistic.culiustat.model.StatisEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * session事件逻辑处理
 * @see IEventStore
 */
public class SessionEventManager {
    /** session事件保留时长(秒)，默认为7h */
    private int retentionTime = 25200;
    /**
     * Until a session-begin event arrives, events are saved under a session whose id is the saved
     * token.
     */
    private SessionIdBean currentSession;

    private EventQueue eventQueue;
    private IEventStore<StatisEvent> eventStore = null;

    private StatisEvent currentEvent = null;
    private StatisEvent previousEvent = null;


    /**
     * Counts every event polled by flushEvents, including events dropped for lack of space; it is
     * never reset.
     */
    long totalSent = 0;

    public SessionEventManager(Context context, EventQueue queue) {
        eventQueue = queue;
        currentSession = new SessionIdBean(AppManager.getInstance().getSavedToken());
    }

    public void setEventStore(IEventStore<StatisEvent> store) {
        eventStore = store;
    }

    public void flushEvents() {
        int count = 0;
        // Without a store the queue is left untouched.
        if (eventStore != null) {
            while ((currentEvent = eventQueue.poll()) != null) {
                // Must run before sendToStore so that the session-begin event itself is saved
                // under the new session id.
                startNewSession(currentEvent);
                sendToStore(currentSession, currentEvent);
                previousEvent = currentEvent;
                count += 1;
            }
            totalSent += count;
        }
    }

    private void sendToStore(SessionIdBean sessionBean, StatisEvent event) {
        // 可用空间超过1MB时才保存
        if (1048576L < FileUtils.getAvailableSpace()) {
            try {
                eventStore.saveEvent(sessionBean, event);
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
    }

    @SuppressWarnings({"rawtypes" })
    public SessionPackage nextPackage(int defCount) {
        SessionPackage sessionPkg = null;
@SuppressWarnings("unchecked")
        List<StatisEvent> events = null;

        // Without a store the method returns null.
        if (eventStore != null) {
            sessionPkg = new SessionPackage();

            ISession session = null;
            try {
                events = eventStore.loadEvents(defCount);
                session = eventStore.getSession();
                // 该SessionId对应的事件已经都读取完毕
                if (session == null || events == null) {
                    Logger.info("[done]All Session Package Read Finish.");
                    clearExpired();
                    return null;
                } else {
                    if (session.getSession_id() == null) {
                        Logger.error("[error] Null Session occur!");
                    }
                }
            } catch (Exception e) {
                Logger.error(e.getMessage());
                return null;
            }

            sessionPkg.setSession(session);
            sessionPkg.setEvents(events);
        }

        return sessionPkg;
    }

    public void markEventsSent() {
        if (eventStore != null) {
            eventStore.markSent();
        }
    }

    /**
     * 设置session事件的保留时长(秒)
     */
    public void setRetentionTime(int seconds) {
        retentionTime = seconds;
    }

    private boolean startNewSession(StatisEvent event) {
        boolean newSession = false;
        // this will be the first event of new session
        if (SessionCodec.isSessionBeginEvent(event.getUri())) {
            // Limit 3 keeps commas after the second field intact; "x,S1,y,z" becomes ["x", "S1",
            // "y,z"], and the session id is "S1".
            String[] values = event.getUri().split(",", 3);
            if (values != null) {
                currentSession = new SessionIdBean(values[1]);
                Logger.debug(" New SessionBegin Event, SessionId-->" + currentSession.getSession_id());
                newSession = true;
            }
        }
        return newSession;
    }

    /**
     * 清除保留时长之前的所有数据
     */
    private void clearExpired() {
        // Server time is in seconds, as the multiplication by 1000 in logClearTime shows; with
        // 25200, rows older than seven hours are deleted.
        long clearBefore = AppManager.getInstance().getServerTime() - retentionTime;
        eventStore.clearBefore(clearBefore);
        logClearTime(clearBefore * 1000L);
    }

    private void logClearTime(long date) {
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date time = new Date(date);
        Logger.info("clearStorageEvents Time--> " + sdf.format(time));
    }
}
