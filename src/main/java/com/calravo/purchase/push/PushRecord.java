/*
 * A NotificationDBInfo whose start and end time setters take a long, which holds seconds, and pass
 * it straight to the parent.
 */
package com.calravo.purchase.push;

import com.calravo.purchase.app.storage.db.autogen.NotificationDBInfo;

public class PushRecord extends NotificationDBInfo {

    /** 秒，可由int时间直接设置 */
    public void setStartTime(long startTime) {
        super.setStartTime(startTime);
    }

    /** 秒，可由int时间直接设置 */
    public void setEndTime(long endTime) {
        super.setEndTime(endTime);
    }
}
