/*
 * Despite the class name, formatSeconds returns a long from DbTimeConverter.convert, not formatted
 * text.
 */
package com.calravo.purchase.app.storage.db;

/**
 * Time in seconds to the notification time stored in NotificationDBInfo (see DbTimeConverter).
 */
public class TimeFormatter {

    public static long formatSeconds(long seconds) {
        return DbTimeConverter.convert(seconds);
    }
}
