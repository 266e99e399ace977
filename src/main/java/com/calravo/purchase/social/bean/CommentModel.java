/*
 * One comment as a serializable bean: its author, the user it answers, its text and its time, all
 * plain properties with no checks.
 */
package com.calravo.purchase.social.bean;

import java.io.Serializable;

/**
 * 评论; time in seconds
 */
public class CommentModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private UserModel fromUser;
    private UserModel toUser;
    private String content;
    /**
     * To use it where milliseconds are expected, multiply by 1000, so 60 becomes 60000.
     */
    private long time;

    public UserModel getFromUser() {
        return fromUser;
    }

    public void setFromUser(UserModel fromUser) {
        this.fromUser = fromUser;
    }

    public UserModel getToUser() {
        return toUser;
    }

    public void setToUser(UserModel toUser) {
        this.toUser = toUser;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Prints both users through their own toString, so a logged comment includes the nested
        // user fields.
        return "CommentModel{" + "fromUser=" + fromUser + ", " + "toUser=" + toUser + ", " + "content=" + content + ", " + "time=" + time + "}";
    }
}
