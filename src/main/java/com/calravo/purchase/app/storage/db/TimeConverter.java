/*
 * Thin alias whose fromSeconds delegates to DbTimeConverter.convert, so its result always matches
 * that method's.
 */
package com.calravo.purchase.app.storage.db;

/**
 * Time in seconds to the notification time stored in NotificationDBInfo (see DbTimeConverter).
 */
public class TimeConverter {

    public static long fromSeconds(long seconds) {
        return DbTimeConverter.convert(seconds);
    }
}
