/*
 * Common view of a session: a fixed id, and a uid that can be set after creation.
 */
package com.calravo.purchase.statistic.culiustat.model;

/**
 * 统计session
 */
public interface ISession {

    String getSession_id();

    String getUid();

    void setUid(String uid);
}
