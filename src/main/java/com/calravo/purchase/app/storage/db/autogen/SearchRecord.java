/*
 * Serializable holder for one SEARCH_RECORD row: a nullable Long row id and a keyword string,
 * filled and read by SearchRecordDao.
 */
package com.calravo.purchase.app.storage.db.autogen;

import java.io.Serializable;

/**
 * Entity mapped to table SEARCH_RECORD: a keyword the user searched for.
 */
public class SearchRecord implements Serializable {

    /**
     * A fixed serial version keeps serialized records compatible as long as the fields stay
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private String keyword;

    public SearchRecord() {
    }

    public SearchRecord(Long id, String keyword) {
        this.id = id;
        this.keyword = keyword;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
