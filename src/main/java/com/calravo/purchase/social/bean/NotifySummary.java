/*
 * Holds the summary of one notification type as a count plus template and query strings;
 * NotifySummaryData keeps one each for system, comment and like notices.
 */
package com.calravo.purchase.social.bean;

import java.io.Serializable;

public class NotifySummary implements Serializable {

    private static final long serialVersionUID = 6019821232151725360L;
    /**
     * Primitive int, so a count that is never set reads as 0 rather than null.
     */
    private int count;
    private String template;
    private String query;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public String toString() {
        return "NotifySummary{" +
                "count=" + count +
                ", template='" + template + '\'' +
                ", query='" + query + '\'' +
                '}';
    }
}
