/*
 * greenDAO access class for the five-column DOWNLOAD_APP table. Its Properties ordinals,
 * createTable column order, bindValues indexes and readEntity offsets must stay in step.
 * AbstractDao calls bindValues to write, readEntity and readKey to read, and updateKeyAfterInsert
 * after an insert.
 */
package com.calravo.purchase.app.storage.db.autogen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table DOWNLOAD_APP (downloaded partner apps).
 */
public class DownloadAppDao extends AbstractDao<DownloadApp, Long> {

    public static final String TABLENAME = "DOWNLOAD_APP";

    /**
     * Properties of entity DownloadApp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary-key property; _id is the column name Android cursor adapters look for.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property url = new Property(1, String.class, "url", false, "URL");
        public final static Property filePath = new Property(2, String.class, "filePath", false, "FILE_PATH");
        public final static Property packageName = new Property(3, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property status = new Property(4, Integer.class, "status", false, "STATUS");
    }

    public DownloadAppDao(DaoConfig config) {
        super(config);
    }

    public DownloadAppDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, which makes the call harmless when the table is already
        // there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SQLite assigns _id when the bound id is NULL; AUTOINCREMENT keeps it from reusing the
        // ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "'DOWNLOAD_APP' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'URL' TEXT ," + // 1: url
                "'FILE_PATH' TEXT ," + // 2: filePath
                "'PACKAGE_NAME' TEXT ," + // 3: packageName
                "'STATUS' INTEGER);"); // 4: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DOWNLOAD_APP'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DownloadApp entity) {
        // Clearing bindings first means any null field below ends up NULL rather than keeping the
        // value bound for the previous row. The index is ordinal + 1, so status (ordinal 4) binds
        // at 5.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(4, packageName);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer status is widened to long for bindLong.
            stmt.bindLong(5, status);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset + 0; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DownloadApp readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward in ordinal order. isNull keeps a NULL status as null
        // rather than letting it read as 0, the value of APP_STATUS_DOWNLOAD_FINISH.
        DownloadApp entity = new DownloadApp( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // filePath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // packageName
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // status
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownloadApp entity, int offset) {
        // Overwrites every field of the given entity, including with null, so a refresh leaves no
        // stale values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPackageName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DownloadApp entity, long rowId) {
        // The new rowid is the _id value, because _id is the INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(DownloadApp entity) {
        // Null-safe: no entity, no key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // This must stay true for the base class to call updateKeyAfterInsert after inserts.
        return true;
    }
}
