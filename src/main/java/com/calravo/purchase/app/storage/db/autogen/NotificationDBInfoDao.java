/*
 * greenDAO access class for NOTIFICATION_DBINFO. Its sixteen columns map to NotificationDBInfo
 * through the Properties ordinals, the createTable column order, the bind indexes in bindValues
 * and the offsets in readEntity, which must all change together. AbstractDao calls bindValues for
 * writes, readEntity and readKey for reads, and updateKeyAfterInsert to hand the generated id back
 * to the entity. The three time columns are INTEGER and take whatever Long the entity holds, with
 * no conversion here.
 */
package com.calravo.purchase.app.storage.db.autogen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table NOTIFICATION_DBINFO (scheduled local notifications).
 */
public class NotificationDBInfoDao extends AbstractDao<NotificationDBInfo, Long> {

    public static final String TABLENAME = "NOTIFICATION_DBINFO";

    /**
     * Properties of entity NotificationDBInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary-key property; ordinals 0 to 15 equal the column positions in
         * createTable.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property adType = new Property(1, Integer.class, "adType", false, "AD_TYPE");
        public final static Property notificationId = new Property(2, String.class, "notificationId", false, "NOTIFICATION_ID");
        /**
         * Long matches the INTEGER columns used for the three times and keeps a missing time as
         * null.
         */
        public final static Property startTime = new Property(3, Long.class, "startTime", false, "START_TIME");
        public final static Property endTime = new Property(4, Long.class, "endTime", false, "END_TIME");
        public final static Property notificationTime = new Property(5, Long.class, "notificationTime", false, "NOTIFICATION_TIME");
        public final static Property ticker = new Property(6, String.class, "ticker", false, "TICKER");
        /**
         * Ticker, title and text are TEXT columns stored unchanged; this DAO never checks their
         * length or content.
         */
        public final static Property title = new Property(7, String.class, "title", false, "TITLE");
        public final static Property text = new Property(8, String.class, "text", false, "TEXT");
        public final static Property template = new Property(9, String.class, "template", false, "TEMPLATE");
        /**
         * query and backQuery sit in their own columns beside template and backTemplate, and each
         * of the four may be NULL on its own.
         */
        public final static Property query = new Property(10, String.class, "query", false, "QUERY");
        public final static Property backTemplate = new Property(11, String.class, "backTemplate", false, "BACK_TEMPLATE");
        public final static Property backQuery = new Property(12, String.class, "backQuery", false, "BACK_QUERY");
        /**
         * Kept as a nullable Integer, so a row can hold NULL here as well as any number; this
         * class gives the values no meaning.
         */
        public final static Property notificationSwitch = new Property(13, Integer.class, "notificationSwitch", false, "NOTIFICATION_SWITCH");
        public final static Property statUrl = new Property(14, String.class, "statUrl", false, "STAT_URL");
        public final static Property extraInfo = new Property(15, String.class, "extraInfo", false, "EXTRA_INFO");
    }

    public NotificationDBInfoDao(DaoConfig config) {
        super(config);
    }

    public NotificationDBInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true makes the statement a no-op on a database that already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here fixes the positions readEntity reads from offset. SQLite assigns
        // _id when it is bound as NULL, and AUTOINCREMENT keeps it from reusing deleted ids.
        db.execSQL("CREATE TABLE " + constraint + "'NOTIFICATION_DBINFO' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'AD_TYPE' INTEGER ," + // 1: adType
                "'NOTIFICATION_ID' TEXT ," + // 2: notificationId
                "'START_TIME' INTEGER ," + // 3: startTime
                "'END_TIME' INTEGER ," + // 4: endTime
                "'NOTIFICATION_TIME' INTEGER ," + // 5: notificationTime
                "'TICKER' TEXT ," + // 6: ticker
                "'TITLE' TEXT ," + // 7: title
                "'TEXT' TEXT ," + // 8: text
                "'TEMPLATE' TEXT ," + // 9: template
                "'QUERY' TEXT ," + // 10: query
                "'BACK_TEMPLATE' TEXT ," + // 11: backTemplate
                "'BACK_QUERY' TEXT ," + // 12: backQuery
                "'NOTIFICATION_SWITCH' INTEGER ," + // 13: notificationSwitch
                "'STAT_URL' TEXT ," + // 14: statUrl
                "'EXTRA_INFO' TEXT);"); // 15: extraInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NOTIFICATION_DBINFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, NotificationDBInfo entity) {
        // clearBindings before binding means every null field below is written as NULL; without
        // it, a reused statement would carry the previous notification's value into that column.
        // The bind index is ordinal + 1, so extraInfo (ordinal 15) goes to 16.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id lets SQLite generate one on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer adType = entity.getAdType();
        if (adType != null) {
            stmt.bindLong(2, adType);
        }

        String notificationId = entity.getNotificationId();
        if (notificationId != null) {
            stmt.bindString(3, notificationId);
        }

        Long startTime = entity.getStartTime();
        if (startTime != null) {
            // The Long times bind as they are with bindLong; a null time leaves the column NULL,
            // not 0.
            stmt.bindLong(4, startTime);
        }

        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(5, endTime);
        }

        Long notificationTime = entity.getNotificationTime();
        if (notificationTime != null) {
            stmt.bindLong(6, notificationTime);
        }

        String ticker = entity.getTicker();
        if (ticker != null) {
            stmt.bindString(7, ticker);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(9, text);
        }

        String template = entity.getTemplate();
        if (template != null) {
            stmt.bindString(10, template);
        }

        String query = entity.getQuery();
        if (query != null) {
            stmt.bindString(11, query);
        }

        String backTemplate = entity.getBackTemplate();
        if (backTemplate != null) {
            stmt.bindString(12, backTemplate);
        }

        String backQuery = entity.getBackQuery();
        if (backQuery != null) {
            stmt.bindString(13, backQuery);
        }

        Integer notificationSwitch = entity.getNotificationSwitch();
        if (notificationSwitch != null) {
            // The Integer is widened to long; SQLite stores it as INTEGER.
            stmt.bindLong(14, notificationSwitch);
        }

        String statUrl = entity.getStatUrl();
        if (statUrl != null) {
            stmt.bindString(15, statUrl);
        }

        String extraInfo = entity.getExtraInfo();
        // The last bind uses index 16, the highest parameter of the sixteen-column statement.
        if (extraInfo != null) {
            stmt.bindString(16, extraInfo);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset + 0; NULL gives a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public NotificationDBInfo readEntity(Cursor cursor, int offset) {
        // Arguments go to the NotificationDBInfo constructor in column order, so that
        // constructor's parameter list must keep this order. Each value is read at offset +
        // ordinal, and the isNull checks keep NULL as null because getInt and getLong may return
        // 0. For example, with offset 3, title (ordinal 7) is read from column 10.
        NotificationDBInfo entity = new NotificationDBInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // adType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // notificationId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // startTime
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // endTime
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // notificationTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ticker
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // title
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // text
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // template
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // query
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // backTemplate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // backQuery
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // notificationSwitch
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // statUrl
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // extraInfo
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NotificationDBInfo entity, int offset) {
        // An in-place variant: every field is overwritten, NULL columns included, so afterwards
        // the entity matches the row exactly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // adType and notificationSwitch use getInt while the three times use getLong; reading a
        // time with getInt would lose values beyond int range.
        entity.setAdType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setNotificationId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setNotificationTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setTicker(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setText(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTemplate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setQuery(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBackTemplate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBackQuery(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNotificationSwitch(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setStatUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExtraInfo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(NotificationDBInfo entity, long rowId) {
        // The rowid equals the INTEGER PRIMARY KEY value, so the entity now carries its _id.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(NotificationDBInfo entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class call updateKeyAfterInsert after inserts.
        return true;
    }
}
