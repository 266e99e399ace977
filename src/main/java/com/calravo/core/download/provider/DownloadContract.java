/*
 * Names the download table, its columns and the integer codes written to status, reason and
 * allowed_network_types. The manager, the database helper and the provider all use these names, so
 * they must stay in step with the table that onCreate builds.
 */
package com.calravo.core.download.provider;

import android.net.Uri;

/**
 * The download table: its change-notification URI and columns. Column names and status codes
 * are those of android.app.DownloadManager, so callers can use its constants.
 */
public final class DownloadContract {

    /**
     * Used only to build CONTENT_URI.
     */
    public static final String AUTHORITY = "com.calravo.core.downloads";

    /** Observers of this URI are told whenever a download's row changes. */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/my_downloads");

    public static final String TABLE = "downloads";

    public static final String _ID = "_id";
    public static final String COLUMN_URI = "uri";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_MEDIA_TYPE = "media_type";
    public static final String COLUMN_LOCAL_URI = "local_uri";
    public static final String COLUMN_LOCAL_FILENAME = "local_filename";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_REASON = "reason";
    public static final String COLUMN_TOTAL_SIZE_BYTES = "total_size";
    public static final String COLUMN_BYTES_DOWNLOADED_SO_FAR = "bytes_so_far";
    public static final String COLUMN_LAST_MODIFIED_TIMESTAMP = "last_modified_timestamp";
    public static final String COLUMN_ALLOWED_NETWORK_TYPES = "allowed_network_types";
    public static final String COLUMN_ALLOW_ROAMING = "allow_roaming";
    public static final String COLUMN_VISIBLE_IN_UI = "visible_in_ui";
    public static final String COLUMN_NOTIFICATION_VISIBILITY = "notification_visibility";
    public static final String COLUMN_HEADERS = "headers";

    /**
     * Each status is a different power of two, so a set of statuses can be tested as a bit mask.
     */
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;

    /**
     * These codes go in the reason column while the status is PAUSED. A failed row holds an HTTP
     * status or an ERROR_* code there instead.
     */
    public static final int PAUSED_QUEUED_FOR_WIFI = 3;
    public static final int PAUSED_UNKNOWN = 4;

    /**
     * ERROR_HTTP_DATA_ERROR is written for I/O errors during a transfer, and ERROR_UNKNOWN for any
     * runtime error.
     */
    public static final int ERROR_UNKNOWN = 1000;
    public static final int ERROR_HTTP_DATA_ERROR = 1004;

    /** Allowed network flags of a request. */
    public static final int NETWORK_MOBILE = 1;
    /**
     * Flags combine with |. The request default ~0 and the column default -1 both set every bit,
     * so both networks are allowed.
     */
    public static final int NETWORK_WIFI = 2;

    private DownloadContract() {
    }
}
