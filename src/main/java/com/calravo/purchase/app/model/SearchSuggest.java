/*
 * SearchSuggest is a serializable holder for one search suggestion with a query, a hot word and a
 * stat URL, each reached through its own getter and setter with no checks or derived values.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * 搜索提示
 * 
 */
public class SearchSuggest implements Serializable {
    private static final long serialVersionUID = 3278952493521947464L;
    private String statUrl;
    private String query;
    private String hotWord;

    public String getStatUrl() {
        return statUrl;
    }

    public void setStatUrl(String statUrl) {
        this.statUrl = statUrl;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getHotWord() {
        return hotWord;
    }

    public void setHotWord(String hotWord) {
        this.hotWord = hotWord;
    }
}
