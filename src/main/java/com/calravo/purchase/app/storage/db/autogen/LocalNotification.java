/*
 * Holds one local notification record as fifteen nullable fields. They are filled all at once by
 * the full constructor, or one by one through setters after the empty constructor. The class has
 * no logic beyond storing values and rendering them in toString, and it is marked deprecated.
 */
package com.calravo.purchase.app.storage.db.autogen;

@Deprecated
public class LocalNotification {

    /**
     * All fields use boxed types, so each can be null. A caller unboxing activityId, alarmTime or
     * operation into an int must check for null first or get a NullPointerException.
     */
    private Long id;
    private Integer activityId;
    private String template;
    private String query;
    private Integer alarmTime;
    private Integer operation;
    private String ticker;
    private String title;
    private String text;
    private String statUrl;
    /**
     * lastEnterTime is a String, unlike the Integer alarmTime, so any time it holds is text that
     * callers must parse themselves.
     */
    private String lastEnterTime;
    /**
     * The four extra fields are plain String slots with no meaning fixed by this class.
     */
    private String extra1;
    private String extra2;
    private String extra3;
    private String extra4;

    /**
     * Leaves every field null; callers set only what they need.
     */
    public LocalNotification() {
    }

    /**
     * Arguments are assigned in declaration order. Swapping two arguments of the same type, such
     * as title and text, compiles but stores them in the wrong fields.
     */
    public LocalNotification(Long id, Integer activityId, String template, String query, Integer alarmTime, Integer operation, String ticker, String title, String text, String statUrl, String lastEnterTime, String extra1, String extra2, String extra3, String extra4) {
        this.id = id;
        this.activityId = activityId;
        this.template = template;
        this.query = query;
        this.alarmTime = alarmTime;
        this.operation = operation;
        this.ticker = ticker;
        this.title = title;
        this.text = text;
        this.statUrl = statUrl;
        this.lastEnterTime = lastEnterTime;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.extra4 = extra4;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getActivityId() {
        return activityId;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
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

    public Integer getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(Integer alarmTime) {
        this.alarmTime = alarmTime;
    }

    public Integer getOperation() {
        return operation;
    }

    public void setOperation(Integer operation) {
        this.operation = operation;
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

    public String getStatUrl() {
        return statUrl;
    }

    public void setStatUrl(String statUrl) {
        this.statUrl = statUrl;
    }

    public String getLastEnterTime() {
        return lastEnterTime;
    }

    public void setLastEnterTime(String lastEnterTime) {
        this.lastEnterTime = lastEnterTime;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public String getExtra4() {
        return extra4;
    }

    public void setExtra4(String extra4) {
        this.extra4 = extra4;
    }

    @Override
    public String toString() {
        // Lists all fields by name, and null fields print as null. An object with only id 5 set
        // renders as LocalNotification [id=5, activityId=null, and so on through extra4=null].
        return "LocalNotification [id=" + id + ", activityId=" + activityId
                + ", template=" + template + ", query=" + query
                + ", alarmTime=" + alarmTime + ", operation=" + operation
                + ", ticker=" + ticker + ", title=" + title + ", text="
                + text + ", statUrl=" + statUrl + ", lastEnterTime="
                + lastEnterTime + ", extra1=" + extra1 + ", extra2=" + extra2
                + ", extra3=" + extra3 + ", extra4=" + extra4 + "]";
    }

}
