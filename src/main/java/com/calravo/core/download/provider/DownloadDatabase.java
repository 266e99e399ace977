/*
 * Creates and holds the one SQLite database of download rows, and every DownloadManager reaches it
 * through getInstance. onCreate builds the table from the DownloadContract names. Its defaults are
 * values the manager relies on, such as -1 for an unknown total size.
 */
package com.calravo.core.download.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SQLite file that keeps the downloads across restarts.
 */
public class DownloadDatabase extends SQLiteOpenHelper {

    private static final String NAME = "core_downloads.db";
    private static final int VERSION = 1;

    /**
     * Created on first use, then shared for the life of the process.
     */
    private static DownloadDatabase instance;

    /**
     * synchronized, so two threads calling at once cannot create two helpers over the same file.
     * The first caller's context is kept, and later contexts are ignored.
     */
    public static synchronized DownloadDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDatabase(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private DownloadDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because uri and status are NOT NULL, an insert without them fails and enqueue returns
        // -1. The defaults cover columns left unwritten: total size -1 (unknown),
        // allowed_network_types -1 (all flags), and the roaming and visibility flags on.
        db.execSQL("CREATE TABLE " + DownloadContract.TABLE + " ("
                + DownloadContract._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + DownloadContract.COLUMN_URI + " TEXT NOT NULL, "
                + DownloadContract.COLUMN_TITLE + " TEXT, "
                + DownloadContract.COLUMN_DESCRIPTION + " TEXT, "
                + DownloadContract.COLUMN_MEDIA_TYPE + " TEXT, "
                + DownloadContract.COLUMN_LOCAL_URI + " TEXT, "
                + DownloadContract.COLUMN_LOCAL_FILENAME + " TEXT, "
                + DownloadContract.COLUMN_STATUS + " INTEGER NOT NULL, "
                + DownloadContract.COLUMN_REASON + " INTEGER NOT NULL DEFAULT 0, "
                + DownloadContract.COLUMN_TOTAL_SIZE_BYTES + " INTEGER NOT NULL DEFAULT -1, "
                + DownloadContract.COLUMN_BYTES_DOWNLOADED_SO_FAR + " INTEGER NOT NULL DEFAULT 0, "
                + DownloadContract.COLUMN_LAST_MODIFIED_TIMESTAMP + " INTEGER, "
                + DownloadContract.COLUMN_ALLOWED_NETWORK_TYPES + " INTEGER NOT NULL DEFAULT -1, "
                + DownloadContract.COLUMN_ALLOW_ROAMING + " INTEGER NOT NULL DEFAULT 1, "
                + DownloadContract.COLUMN_VISIBLE_IN_UI + " INTEGER NOT NULL DEFAULT 1, "
                + DownloadContract.COLUMN_NOTIFICATION_VISIBILITY + " INTEGER NOT NULL DEFAULT 0, "
                + DownloadContract.COLUMN_HEADERS + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops the table, so all download rows are lost, though not their files.
        // Downloads that were pending are then never resumed.
        db.execSQL("DROP TABLE IF EXISTS " + DownloadContract.TABLE);
        onCreate(db);
    }
}
