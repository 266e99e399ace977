/*
 * Opens the local SQLite database under DATABASE_NAME and DATABASE_VERSION and keeps one cached
 * handle. The create, upgrade and downgrade callbacks do nothing, so no schema is built or
 * migrated here. execSql and query both call getDatabase first so that mDb is open before they use
 * it.
 */
package com.calravo.purchase.app.storage.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PurchaseDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "purchase_db";// 数据库的名字
    private static final int DATABASE_VERSION = 8;

    /**
     * Cached handle shared by execSql and query. getDatabase replaces it only when it is null or
     * closed.
     */
    private SQLiteDatabase mDb;

    public PurchaseDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // 不在此处建表
    @Override
    public void onCreate(SQLiteDatabase sqliteDB) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // NOOP
    }

    @Override
    public void onDowngrade(SQLiteDatabase sqliteDB, int oldVersion, int newVersion) {
        // NOOP
    }

    /**
     * 获取数据库, 可写打开失败时退回只读
     * 
     * @return SQLiteDatabase
     */
    public synchronized SQLiteDatabase getDatabase(boolean write) {
        // An open handle is reused whatever the write flag is, so a handle that fell back to
        // read-only stays read-only until it is closed.
        if (mDb == null || !mDb.isOpen()) {
            if (write) {
                try {
                    mDb = getWritableDatabase();
                } catch (Exception e) {
                    mDb = getReadableDatabase();
                }
            } else {
                mDb = getReadableDatabase();
            }
        }
        return mDb;
    }

    public void execSql(String sql) {
        // The return value is ignored; this call only makes sure mDb is set and open before
        // execSQL runs.
        getDatabase(true);
        mDb.execSQL(sql);
    }
    
    public Cursor query(String table, String[] strings, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
    	getDatabase(false);
    	Cursor cursor = mDb.query(table, strings, selection, selectionArgs, groupBy, having, orderBy);
		return cursor;
    }
}
