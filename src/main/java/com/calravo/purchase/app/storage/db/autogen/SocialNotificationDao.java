/*
 * Maps SocialNotification objects to rows of SOCIAL_NOTIFICATION through greenDAO's AbstractDao.
 * createTable and dropTable manage the four-column table, bindValues writes an entity into a
 * statement by column position, and the two readEntity forms build a new entity or refill an
 * existing one from a cursor row at a given offset. updateKeyAfterInsert puts the new row id on
 * the entity so that getKey, and therefore updates and deletes, can find the row.
 */
package com.calravo.purchase.app.storage.db.autogen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table SOCIAL_NOTIFICATION (social notices kept for the notice pages).
 */
public class SocialNotificationDao extends AbstractDao<SocialNotification, Long> {

    public static final String TABLENAME = "SOCIAL_NOTIFICATION";

    /**
     * Properties of entity SocialNotification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * TYPE is stored as INTEGER; the Integer value is widened to long when bound and read back
         * with getInt.
         */
        public final static Property type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property content = new Property(2, String.class, "content", false, "CONTENT");
        /**
         * TIMESTAMP holds whatever Long the entity carries; no unit is set by this class.
         */
        public final static Property timestamp = new Property(3, Long.class, "timestamp", false, "TIMESTAMP");
    }

    public SocialNotificationDao(DaoConfig config) {
        super(config);
    }

    public SocialNotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here defines the positions used everywhere below: 0 _id, 1 TYPE, 2
        // CONTENT, 3 TIMESTAMP.
        db.execSQL("CREATE TABLE " + constraint + "'SOCIAL_NOTIFICATION' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TYPE' INTEGER ," + // 1: type
                "'CONTENT' TEXT ," + // 2: content
                "'TIMESTAMP' INTEGER);"); // 3: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SOCIAL_NOTIFICATION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SocialNotification entity) {
        // Clearing makes every null field bind as NULL instead of keeping a value from the
        // statement's previous use.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer type = entity.getType();
        if (type != null) {
            // SQLiteStatement has no int binding, so the type goes through bindLong.
            stmt.bindLong(2, type);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(4, timestamp);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset + 0, so the key is always the first of this entity's columns in
        // the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SocialNotification readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, because getInt and getLong would give 0 for
        // NULL and a missing value would look like a real zero.
        SocialNotification entity = new SocialNotification( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // timestamp
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SocialNotification entity, int offset) {
        // Refills an existing object in place with the same null checks, overwriting all four
        // fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SocialNotification entity, long rowId) {
        // Sets the id SQLite assigned, replacing a null id the entity was inserted with.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(SocialNotification entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class refresh entities in place after reads, using the
        // setters above.
        return true;
    }
}
