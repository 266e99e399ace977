/*
 * Maps ShopFavorite objects to rows of SHOP_FAVORITE for greenDAO's AbstractDao. createTable and
 * dropTable manage the table, bindValues copies an entity's fields into an insert or update
 * statement by column position, and readKey and readEntity rebuild a key or an entity from a
 * cursor row starting at a given column. After an insert, updateKeyAfterInsert writes the new row
 * id onto the entity, and getKey returns it for later updates and deletes.
 */
package com.calravo.purchase.app.storage.db.autogen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table SHOP_FAVORITE (followed shops of a guest; name holds the shop id).
 */
public class ShopFavoriteDao extends AbstractDao<ShopFavorite, Long> {

    public static final String TABLENAME = "SHOP_FAVORITE";

    /**
     * Properties of entity ShopFavorite.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The property is named shopId but maps to the entity field "name" and the column NAME, so
         * a QueryBuilder condition on shopId compares against NAME.
         */
        public final static Property shopId = new Property(1, String.class, "name", false, "NAME");
    }

    public ShopFavoriteDao(DaoConfig config) {
        super(config);
    }

    public ShopFavoriteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement can run again on a database that already has the table
        // without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'SHOP_FAVORITE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'NAME' TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SHOP_FAVORITE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ShopFavorite entity) {
        // Clearing first means a null field stays unbound and SQLite stores NULL, not a value left
        // from the statement's previous use; a null id lets AUTOINCREMENT pick the next row id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based and follow the column order of createTable: 1 is _id and 2
            // is NAME.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; with offset 0, _id is
        // read from column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ShopFavorite readEntity(Cursor cursor, int offset) {
        ShopFavorite entity = new ShopFavorite( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ShopFavorite entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ShopFavorite entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; storing it makes getKey return it from now
        // on.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ShopFavorite entity) {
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
