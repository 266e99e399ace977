/*
 * A serializable bean of three strings with getters and setters and no logic; each is null until
 * set.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * A marketing activity (full cut, buy-and-give) that applies to an order.
 */
public class MarketingActivity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String activity_id;
    /**
     * The type is a string, not an enum, so any value received is kept, and matching it against
     * known kinds is left to callers.
     */
    private String activity_type;
    private String title;

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
