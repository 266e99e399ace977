/*
 * Lightweight ISession holding only an id, fixed at construction, and a uid that stays null until
 * setUid is called.
 */
package com.calravo.purchase.statistic.culiustat.model;

/**
 * 只含session id(和uid)的session
 */
public class SessionIdBean implements ISession {

    private String session_id;

    private String uid;

    public SessionIdBean(String sessionId) {
        this.session_id = sessionId;
    }

    @Override
    public String getSession_id() {
        return session_id;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }
}
