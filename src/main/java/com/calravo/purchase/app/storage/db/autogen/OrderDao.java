/*
 * Maps Order objects to the ORDERS table for greenDAO's AbstractDao, keyed by the Long _id column.
 * createTable and dropTable manage the schema, bindValues writes an entity's fields into a
 * prepared statement, and readKey and readEntity turn a cursor row back into a key or an Order.
 * Column positions are fixed at 0 id, 1 order_sn, 2 verify_key. The Properties ordinals, the
 * statement bind indexes (position plus one) and the cursor offsets must all follow that same
 * order.
 */
package com.calravo.purchase.app.storage.db.autogen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table ORDERS (guest orders).
 */
public class OrderDao extends AbstractDao<Order, Long> {

    public static final String TABLENAME = "ORDERS";

    /**
     * Properties of entity Order.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position, and the true flag marks _id as the primary key that
         * AbstractDao uses to identify rows.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property orderSn = new Property(1, String.class, "order_sn", false, "ORDER_SN");
        public final static Property verifyKey = new Property(2, String.class, "verify_key", false, "VERIFY_KEY");
    }

    public OrderDao(DaoConfig config) {
        super(config);
    }

    public OrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'ORDERS' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ORDER_SN' TEXT ," + // 1: order_sn
                "'VERIFY_KEY' TEXT);"); // 2: verify_key
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ORDERS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Order entity) {
        // Clearing first makes any field skipped below as null go to the database as NULL, instead
        // of keeping a value bound for an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite picks the next row id for the
        // AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String order_sn = entity.getOrder_sn();
        if (order_sn != null) {
            stmt.bindString(2, order_sn);
        }

        String verify_key = entity.getVerify_key();
        if (verify_key != null) {
            stmt.bindString(3, verify_key);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; a NULL _id reads as a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Order readEntity(Cursor cursor, int offset) {
        Order entity = new Order( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // order_sn
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // verify_key
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Order entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrder_sn(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVerify_key(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Order entity, long rowId) {
        // Copies the row id SQLite generated back into the entity, so later updates and deletes
        // can find the row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Order entity) {
        if (entity != null) {
            return entity.getId();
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
