/*
 * Groups three NotifySummary entries, one each for system, comment and like notices, and serves as
 * the payload of NotifySummaryResponse.
 */
package com.calravo.purchase.social.bean;

import java.io.Serializable;

public class NotifySummaryData implements Serializable {

    private static final long serialVersionUID = 1039488201616218536L;

    /**
     * Each of the three entries stays null until set, so readers should check for null before
     * calling getCount or the other getters.
     */
    private NotifySummary sysNotice;
    private NotifySummary commentNotice;
    private NotifySummary likeNotice;

    public NotifySummary getSysNotice() {
        return sysNotice;
    }

    public void setSysNotice(NotifySummary sysNotice) {
        this.sysNotice = sysNotice;
    }

    public NotifySummary getCommentNotice() {
        return commentNotice;
    }

    public void setCommentNotice(NotifySummary commentNotice) {
        this.commentNotice = commentNotice;
    }

    public NotifySummary getLikeNotice() {
        return likeNotice;
    }

    public void setLikeNotice(NotifySummary likeNotice) {
        this.likeNotice = likeNotice;
    }

    @Override
    public String toString() {
        // Uses each NotifySummary's own toString, and string concatenation prints null for any
        // entry that is not set.
        return "NotifySummaryData{" +
                "sysNotice=" + sysNotice +
                ", commentNotice=" + commentNotice +
                ", likeNotice=" + likeNotice +
                '}';
    }
}
