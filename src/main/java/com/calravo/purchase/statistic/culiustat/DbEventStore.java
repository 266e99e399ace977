/*
 * Stores statistics events in the database as UserBehaviorRecord rows through StorageDbManager,
 * for SessionEventManager. saveEvent inserts rows with status 0, which means not yet sent.
 * loadEvents picks the first session that still has unsent rows and loads up to the limit of them.
 * It rebuilds that session into sessionCache and keeps the loaded rows in records. getSession and
 * markSent therefore refer to the most recent loadEvents call, and must be called after it.
 * clearBefore deletes rows older than a timestamp in seconds.
 */
package com.calravo.purchase.statistic.culiustat;

import android.content.Context;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.storage.db.autogen.UserBehaviorRecord;
import com.calravo.purchase.statistic.culiustat.model.ISession;
import com.calravo.purchase.statistic.culiustat.model.SessionBean;
import com.calravo.purchase.statistic.culiustat.model.SessionCodec;
import com.calravo.purchase.statistic.culiustat.model.SessionIdBean;
import com.calravo.purchase.statistic.culiustat.model.StatisEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件读写
 */
public class DbEventStore<T> implements IEventStore<T> {

    /**
     * The last loaded batch, shared by loadEventsForSession and markSent.
     */
    List<UserBehaviorRecord> records;
    ISession sessionCache;
    Context dbContext;

    public DbEventStore(Context context) {
        this.dbContext = context;
    }

    @Override
    public boolean saveEvent(SessionIdBean session, StatisEvent event) {
        UserBehaviorRecord record = new UserBehaviorRecord();
        record.setSession_id(session.getSession_id());
        record.setEvent(event.getUri());
        // The event time must be a numeric string; otherwise parseLong throws, and
        // SessionEventManager.sendToStore logs the exception.
        record.setTimestamp(Long.parseLong(event.getTime()));
        record.setStatus(0);

        StorageDbManager.getInstance(dbContext).insertBehaviorRecord(record);
        // The caller in SessionEventManager ignores this return value.
        return false;
    }

    @Override
    public List<T> loadEvents(int limitPage) {
        String sessionId = StorageDbManager.getInstance(dbContext).getFirstSessionId(0);
        if (null == sessionId) {
            return null;
        }
        return loadEventsForSession(sessionId, 0, limitPage);
    }

    @Override
    public ISession getSession() {
        return sessionCache;
    }

    @Override
    public void markSent() {
        // Null before any load; after an empty query the list may be empty, and the update
        // receives no rows.
        if (records != null) {
            for (UserBehaviorRecord record : records) {
                record.setStatus(1);
            }
            StorageDbManager.getInstance(dbContext).updateBehaviorRecords(records);
        }
    }

    @Override
    public void clearBefore(long timestampSec) {
        StorageDbManager.getInstance(dbContext).deleteBehaviorRecordsBefore(timestampSec);
    }

    private List<T> loadEventsForSession(String sessionId, int status, int defCount) {
        if (null == sessionId) {
            return null;
        }

        ArrayList<T> allEvents = new ArrayList<T>();
        int fetchNum = 0;
        long seq = 0;
        // For unsent rows (status 0) this counts the session's sent rows (status 1), which gives
        // where this batch starts in the session; for example, 5 sent rows give seq 5.
        seq = StorageDbManager.getInstance(dbContext).countBehaviorRecords(sessionId, 1 - status);
        records = StorageDbManager.getInstance(dbContext).queryBehaviorRecords(sessionId, status,
                defCount);
        if (records == null || records.isEmpty()) {
            return null;
        }
        // With seq 0 the first row is the session-begin event itself; otherwise the session is
        // rebuilt from its id and the uid of its earliest row.
        ISession session = resolveSession(seq, records.get(0));

        if (session == null) {
            // Fallback session built from the saved token; fetchNum stays 0, so every loaded row
            // becomes an event.
            sessionCache = SessionCodec.decode(dbContext,
                    SessionCodec.create(dbContext, AppManager.getInstance().getSavedToken()).encodeSessionEvent());
            Logger.warn("[warning] Null Session occur!");
        } else {
            // The session-begin row is not an event, so numbering excludes it. In the first batch
            // it is skipped and events start at 0. In later batches, 5 sent rows (the header plus
            // events 0 to 3) make the next event number 4.
            if (0 == seq) {
                fetchNum = 1;
            } else {
                seq--;
            }
        }

        Logger.info("Query SessionId-->" + sessionId + " @ status-->" + status + "; "
                + "Begin seq-->" + seq + "; Events Num-->" + records.size());
        for (int index = fetchNum; index < records.size(); index++) {
            UserBehaviorRecord record = records.get(index);

            StatisEvent event = new StatisEvent(seq++, "" + record.getTimestamp(), record.getEvent());
            // Unchecked cast: T must be StatisEvent for callers to read these values.
            allEvents.add((T) event);
        }

        return allEvents;
    }

    /**
     * 从数据库中重建 session
     *
     * @param seq
     *            当前session起始位置
     * @param firstRecord
     *            记录session的第一个事件
     */
    private ISession resolveSession(long seq, UserBehaviorRecord firstRecord) {
        if (0L == seq) {
            // Also stores the result in sessionCache, which getSession returns.
            sessionCache = SessionCodec.decode(dbContext, firstRecord.getEvent());
        } else {
            sessionCache = new SessionIdBean(firstRecord.getSession_id());
            String uid = findSessionUid(firstRecord.getSession_id());
            if (uid == null) {
                // A missing uid makes the session null, so the caller uses its fallback.
                sessionCache = null;
            } else {
                sessionCache.setUid(uid);
            }
        }
        return sessionCache;
    }

    private String findSessionUid(String sessionId) {
        String uid = null;
        // The earliest row of a session is decoded as its session-begin event to recover the uid.
        UserBehaviorRecord record = StorageDbManager.getInstance(dbContext).getEarliestBehaviorRecord(sessionId);
        if (record != null) {
            SessionBean session = SessionCodec.decode(dbContext, record.getEvent());
            if (session != null) {
                Logger.debug("sessionId-->" + sessionId + "; Uid-->" + session.getUid());
                uid = session.getUid();
            }
        }
        return uid;
    }

}
