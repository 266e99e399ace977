/*
 * greenDAO access class that translates between CustomerAddress objects and CUSTOMER_ADDRESS rows.
 * The Properties ordinals, the column order in createTable, the bind indexes in bindValues and the
 * cursor offsets in readEntity all describe the same nine columns, so adding or moving a column
 * means changing all four together. The base AbstractDao drives the flow: bindValues for inserts
 * and updates, readEntity and readKey for queries, and updateKeyAfterInsert after an insert.
 */
package com.calravo.purchase.app.storage.db.autogen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table CUSTOMER_ADDRESS (delivery addresses).
 */
public class CustomerAddressDao extends AbstractDao<CustomerAddress, Long> {

    public static final String TABLENAME = "CUSTOMER_ADDRESS";

    /**
     * Properties of entity CustomerAddress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property is the primary key, and its column is named _id, the name Android
         * cursor adapters expect.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property areaId = new Property(1, String.class, "areaId", false, "AREA_ID");
        public final static Property province = new Property(2, String.class, "province", false, "PROVINCE");
        public final static Property city = new Property(3, String.class, "city", false, "CITY");
        public final static Property district = new Property(4, String.class, "district", false, "DISTRICT");
        public final static Property detailedAddress = new Property(5, String.class, "detailedAddress", false, "DETAILED_ADDRESS");
        public final static Property customerName = new Property(6, String.class, "customerName", false, "CUSTOMER_NAME");
        public final static Property customerPhoneNumber = new Property(7, String.class, "customerPhoneNumber", false, "CUSTOMER_PHONE_NUMBER");
        public final static Property isDefault = new Property(8, Integer.class, "isDefault", false, "IS_DEFAULT");
    }

    public CustomerAddressDao(DaoConfig config) {
        super(config);
    }

    public CustomerAddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so calling this on a database that already has the
        // table does nothing instead of throwing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on an INTEGER PRIMARY KEY makes SQLite assign a fresh id whenever the
        // bound id is NULL, and it never reuses the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "'CUSTOMER_ADDRESS' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'AREA_ID' TEXT ," + // 1: areaId
                "'PROVINCE' TEXT ," + // 2: province
                "'CITY' TEXT ," + // 3: city
                "'DISTRICT' TEXT ," + // 4: district
                "'DETAILED_ADDRESS' TEXT ," + // 5: detailedAddress
                "'CUSTOMER_NAME' TEXT ," + // 6: customerName
                "'CUSTOMER_PHONE_NUMBER' TEXT ," + // 7: customerPhoneNumber
                "'IS_DEFAULT' INTEGER);"); // 8: isDefault
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CUSTOMER_ADDRESS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CustomerAddress entity) {
        // The statement is reused across entities, so clearing first makes every field left
        // unbound below NULL instead of the previous entity's value. Bind indexes are 1-based:
        // ordinal 0 (id) binds at 1 and ordinal 8 (isDefault) at 9.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which lets SQLite pick the id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(2, areaId);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(3, province);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(4, city);
        }

        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(5, district);
        }

        String detailedAddress = entity.getDetailedAddress();
        if (detailedAddress != null) {
            stmt.bindString(6, detailedAddress);
        }

        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(7, customerName);
        }

        String customerPhoneNumber = entity.getCustomerPhoneNumber();
        if (customerPhoneNumber != null) {
            stmt.bindString(8, customerPhoneNumber);
        }

        Integer isDefault = entity.getIsDefault();
        if (isDefault != null) {
            // The Integer is widened to long; SQLite stores both as INTEGER.
            stmt.bindLong(9, isDefault);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column sits at offset + 0; a NULL key reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public CustomerAddress readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the same reader works on
        // cursors that have other columns first. The isNull checks keep SQL NULL as Java null,
        // because getLong and getInt may return 0.
        CustomerAddress entity = new CustomerAddress( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // areaId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // province
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // city
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // district
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // detailedAddress
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // customerName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // customerPhoneNumber
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // isDefault
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CustomerAddress entity, int offset) {
        // The same mapping written into an existing entity, as the base class does on refresh;
        // NULL columns overwrite fields with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAreaId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProvince(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDistrict(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDetailedAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCustomerName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCustomerPhoneNumber(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsDefault(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CustomerAddress entity, long rowId) {
        // SQLite's row id equals the INTEGER PRIMARY KEY value, so storing it gives the entity the
        // same id as its _id column.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(CustomerAddress entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // The base class writes keys back into entities through updateKeyAfterInsert only while
        // this returns true.
        return true;
    }
}
