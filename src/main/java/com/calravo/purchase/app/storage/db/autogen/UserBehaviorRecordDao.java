/*
 * Maps UserBehaviorRecord objects to rows of USER_BEHAVIOR_RECORD through greenDAO's AbstractDao.
 * The static createTable and dropTable manage the table. bindValues copies the five fields into a
 * statement for insert or update, and readKey and the two readEntity forms turn a cursor row back
 * into a key or a record. Once a row is inserted, updateKeyAfterInsert stores the row id on the
 * record, and getKey returns it so updates and deletes hit the same row.
 */
package com.calravo.purchase.app.storage.db.autogen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table USER_BEHAVIOR_RECORD (statistics events).
 */
public class UserBehaviorRecordDao extends AbstractDao<UserBehaviorRecord, Long> {

    public static final String TABLENAME = "USER_BEHAVIOR_RECORD";

    /**
     * Properties of entity UserBehaviorRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Named sessionId for queries, but it maps to the entity field session_id and the column
         * SESSION_ID.
         */
        public final static Property sessionId = new Property(1, String.class, "session_id", false, "SESSION_ID");
        public final static Property event = new Property(2, String.class, "event", false, "EVENT");
        public final static Property timestamp = new Property(3, Long.class, "timestamp", false, "TIMESTAMP");
        /**
         * Usable in a QueryBuilder condition to pick records by their STATUS value.
         */
        public final static Property status = new Property(4, Integer.class, "status", false, "STATUS");
    }

    public UserBehaviorRecordDao(DaoConfig config) {
        super(config);
    }

    public UserBehaviorRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS lets the table be created again on an existing database without an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column positions set here are used throughout: 0 _id, 1 SESSION_ID, 2 EVENT, 3
        // TIMESTAMP, 4 STATUS.
        db.execSQL("CREATE TABLE " + constraint + "'USER_BEHAVIOR_RECORD' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SESSION_ID' TEXT ," + // 1: session_id
                "'EVENT' TEXT ," + // 2: event
                "'TIMESTAMP' INTEGER ," + // 3: timestamp
                "'STATUS' INTEGER);"); // 4: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_BEHAVIOR_RECORD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserBehaviorRecord entity) {
        // Clearing first makes every null field below bind as NULL rather than keeping a value
        // from the statement's last use. A null id leaves _id to AUTOINCREMENT.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String session_id = entity.getSession_id();
        if (session_id != null) {
            // Bind indexes are 1-based, so column 1 (SESSION_ID) binds at index 2.
            stmt.bindString(2, session_id);
        }

        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(3, event);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(4, timestamp);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer status is widened to long, since SQLiteStatement binds integers only as
            // long.
            stmt.bindLong(5, status);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this record's columns start in the cursor; the key is always the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public UserBehaviorRecord readEntity(Cursor cursor, int offset) {
        // isNull is checked before each getter because getLong and getInt return 0 for NULL, which
        // would turn a missing status into 0.
        UserBehaviorRecord entity = new UserBehaviorRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // session_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // event
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // timestamp
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // status
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserBehaviorRecord entity, int offset) {
        // Overwrites all five fields of an existing record with the row's values, including nulls.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSession_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEvent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UserBehaviorRecord entity, long rowId) {
        // Stores the id SQLite assigned, so a record inserted with a null id now has its key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(UserBehaviorRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True lets the base class update records in place through the setters used in readEntity.
        return true;
    }
}
