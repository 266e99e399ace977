/*
 * Identity conversion: convert returns its argument, so 90 seconds is stored as 90.
 */
package com.calravo.purchase.app.storage.db;

/**
 * Times in NotificationDBInfo (notificationTime, startTime, endTime) are stored as Unix seconds;
 * this turns a time in seconds into the stored value.
 */
public class DbTimeConverter {

    public static long convert(long seconds) {
        return seconds;
    }
}
