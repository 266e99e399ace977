/*
 * System notification entry: the sender, the time and the storage fields status, save and dbId. It
 * extends BaseBean for its shared fields.
 */
package com.calravo.purchase.social.bean;

import com.calravo.purchase.app.model.BaseBean;
import java.io.Serializable;

/**
 * 系统通知
 */
public class NotificationListModel extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private UserModel fromUser;
    private long time;
    private int status;
    /**
     * In a new object, and after deserializing a reply that lacks these fields, status and save
     * are 0.
     */
    private int save;
    private Long dbId;

    public UserModel getFromUser() {
        return fromUser;
    }

    public void setFromUser(UserModel fromUser) {
        this.fromUser = fromUser;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSave() {
        return save;
    }

    public void setSave(int save) {
        this.save = save;
    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    @Override
    public String toString() {
        return "NotificationListModel{" + "fromUser=" + fromUser + ", " + "time=" + time + ", " + "status=" + status + ", " + "save=" + save + ", " + "dbId=" + dbId + "}";
    }
}
