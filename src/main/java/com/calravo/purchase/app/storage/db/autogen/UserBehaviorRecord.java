/*
 * Holds one row of USER_BEHAVIOR_RECORD as plain fields with getters and setters. The DAO builds
 * it with the five-argument constructor when reading and writes its id back after an insert.
 */
package com.calravo.purchase.app.storage.db.autogen;

/**
 * Entity mapped to table USER_BEHAVIOR_RECORD: one statistics event of a session, status 0 = new, 1 = sent.
 */
public class UserBehaviorRecord {

    /**
     * Null until the row is inserted; the DAO then sets the row id.
     */
    private Long id;
    private String session_id;
    private String event;
    private Long timestamp;
    private Integer status;

    /**
     * Lets callers build an empty record and fill it with the setters before inserting it.
     */
    public UserBehaviorRecord() {
    }

    /**
     * The arguments follow the table's column order, the same order
     * UserBehaviorRecordDao.readEntity reads them in.
     */
    public UserBehaviorRecord(Long id, String session_id, String event, Long timestamp, Integer status) {
        this.id = id;
        this.session_id = session_id;
        this.event = event;
        this.timestamp = timestamp;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
