/*
 * Maps Shop objects to the SHOP table for greenDAO's AbstractDao, keyed by the text SHOP_ID column
 * rather than a generated row id. Columns run shop_id, trackId, statisticId, timeTag in
 * Properties, bindValues and the cursor readers alike. The DAO keeps its DaoSession and passes it
 * to each attached Shop, so that Shop.getProducts can reach ProductDao.
 */
package com.calravo.purchase.app.storage.db.autogen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table SHOP (shops of the guest cart).
 */
public class ShopDao extends AbstractDao<Shop, String> {

    public static final String TABLENAME = "SHOP";

    /**
     * Properties of entity Shop.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key is the caller-supplied shop_id string, so AbstractDao identifies shops
         * by this text value.
         */
        public final static Property shopId = new Property(0, String.class, "shop_id", true, "SHOP_ID");
        public final static Property trackId = new Property(1, String.class, "trackId", false, "TRACK_ID");
        public final static Property statisticId = new Property(2, String.class, "statisticId", false, "STATISTIC_ID");
        public final static Property timeTag = new Property(3, Long.class, "timeTag", false, "TIME_TAG");
    }

    private DaoSession daoSession;

    public ShopDao(DaoConfig config) {
        super(config);
    }

    public ShopDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept for attachEntity; with the one-argument constructor it stays null, and attached
        // shops cannot load products.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SHOP_ID is a TEXT primary key without AUTOINCREMENT, so no key is generated: the row key
        // is whatever shop_id the entity carries.
        db.execSQL("CREATE TABLE " + constraint + "'SHOP' (" + //
                "'SHOP_ID' TEXT PRIMARY KEY ," + // 0: shop_id
                "'TRACK_ID' TEXT ," + // 1: trackId
                "'STATISTIC_ID' TEXT ," + // 2: statisticId
                "'TIME_TAG' INTEGER);"); // 3: timeTag
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SHOP'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Shop entity) {
        // Clearing first ensures fields skipped below as null go out as NULL, instead of values
        // bound for an earlier shop.
        stmt.clearBindings();

        String shop_id = entity.getShop_id();
        if (shop_id != null) {
            stmt.bindString(1, shop_id);
        }

        String trackId = entity.getTrackId();
        if (trackId != null) {
            stmt.bindString(2, trackId);
        }

        String statisticId = entity.getStatisticId();
        if (statisticId != null) {
            stmt.bindString(3, statisticId);
        }

        Long timeTag = entity.getTimeTag();
        if (timeTag != null) {
            // timeTag is bound as an integer, matching the INTEGER column, and readEntity reads it
            // back with getLong.
            stmt.bindLong(4, timeTag);
        }
    }

    @Override
    protected void attachEntity(Shop entity) {
        super.attachEntity(entity);
        // Gives the shop the session that getProducts needs; without it, getProducts throws.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read as a string from this entity's first column, at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Shop readEntity(Cursor cursor, int offset) {
        Shop entity = new Shop( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // shop_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // trackId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // statisticId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // timeTag
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Shop entity, int offset) {
        entity.setShop_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTrackId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatisticId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimeTag(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Shop entity, long rowId) {
        // The SQLite row id is ignored, because the key is the entity's own shop_id; with a text
        // key, the insert yields no new key to copy back.
        return entity.getShop_id();
    }

    /** @inheritdoc */
    @Override
    public String getKey(Shop entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getShop_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
