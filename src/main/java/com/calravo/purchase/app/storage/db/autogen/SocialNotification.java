/*
 * Holds one social notification as a nullable id, an Integer type, String content and a Long
 * timestamp. DaoSession registers it with SocialNotificationDao, and the full constructor or the
 * setters fill it.
 */
package com.calravo.purchase.app.storage.db.autogen;

public class SocialNotification {

    /**
     * All four fields are boxed, so unboxing type or timestamp needs a null check first.
     */
    private Long id;
    private Integer type;
    private String content;
    private Long timestamp;

    public SocialNotification() {
    }

    public SocialNotification(Long id, Integer type, String content, Long timestamp) {
        this.id = id;
        this.type = type;
        this.content = content;
        this.timestamp = timestamp;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
