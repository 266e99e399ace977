/*
 * Carries one notification row as sixteen nullable fields and is the entity class DaoSession
 * registers with NotificationDBInfoDao. Objects come from the empty constructor plus setters, from
 * the id-only constructor, or from the full constructor that fills every field in order. Getters
 * and setters read and write the matching field.
 */
package com.calravo.purchase.app.storage.db.autogen;

public class NotificationDBInfo {

    /**
     * Boxed types let any field be null. Unboxing startTime, endTime, notificationTime, adType or
     * notificationSwitch without a null check throws NullPointerException.
     */
    private Long id;
    private Integer adType;
    /**
     * Kept apart from id: id is a Long and notificationId a String, and the constructors set them
     * independently.
     */
    private String notificationId;
    private Long startTime;
    private Long endTime;
    private Long notificationTime;
    private String ticker;
    private String title;
    private String text;
    private String template;
    private String query;
    /**
     * backTemplate and backQuery are set and read separately from template and query.
     */
    private String backTemplate;
    private String backQuery;
    private Integer notificationSwitch;
    private String statUrl;
    private String extraInfo;

    public NotificationDBInfo() {
    }

    /**
     * Sets only id and leaves the other fifteen fields null.
     */
    public NotificationDBInfo(Long id) {
        this.id = id;
    }

    /**
     * Parameters map to fields in declaration order. The runs of Long and String parameters, such
     * as startTime, endTime and notificationTime, can be swapped without a type error.
     */
    public NotificationDBInfo(Long id, Integer adType, String notificationId, Long startTime, Long endTime, Long notificationTime, String ticker, String title, String text,
                              String template, String query, String backTemplate, String backQuery, Integer notificationSwitch, String statUrl, String extraInfo) {
        this.id = id;
        this.adType = adType;
        this.notificationId = notificationId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.notificationTime = notificationTime;
        this.ticker = ticker;
        this.title = title;
        this.text = text;
        this.template = template;
        this.query = query;
        this.backTemplate = backTemplate;
        this.backQuery = backQuery;
        this.notificationSwitch = notificationSwitch;
        this.statUrl = statUrl;
        this.extraInfo = extraInfo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getAdType() {
        return adType;
    }

    public void setAdType(Integer adType) {
        this.adType = adType;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getNotificationTime() {
        return notificationTime;
    }

    /**
     * The argument, named alarmTime, is stored in notificationTime, which getNotificationTime
     * returns.
     */
    public void setNotificationTime(Long alarmTime) {
        this.notificationTime = alarmTime;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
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

    public String getBackTemplate() {
        return backTemplate;
    }

    public void setBackTemplate(String backTemplate) {
        this.backTemplate = backTemplate;
    }

    public String getBackQuery() {
        return backQuery;
    }

    public void setBackQuery(String backQuery) {
        this.backQuery = backQuery;
    }

    public Integer getNotificationSwitch() {
        return notificationSwitch;
    }

    /**
     * The argument, named sound, is stored in notificationSwitch, which getNotificationSwitch
     * returns.
     */
    public void setNotificationSwitch(Integer sound) {
        this.notificationSwitch = sound;
    }

    public String getStatUrl() {
        return statUrl;
    }

    public void setStatUrl(String statUrl) {
        this.statUrl = statUrl;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
