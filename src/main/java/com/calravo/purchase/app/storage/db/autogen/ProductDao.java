/*
 * Maps Product objects to the PRODUCT table for greenDAO's AbstractDao, keyed by the Long _id
 * column. Columns come in the fixed order id, product_id, product_sku_id, buy_num, version,
 * shop_id, which Properties, bindValues and the cursor readers all use. Unlike OrderDao, it keeps
 * the DaoSession and hands it to every entity it attaches, which lets Product.getShop reach
 * ShopDao. It also serves Shop.getProducts by running a cached query that selects all rows with a
 * given SHOP_ID.
 */
package com.calravo.purchase.app.storage.db.autogen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import java.util.List;

/**
 * DAO for table PRODUCT (guest cart lines).
 */
public class ProductDao extends AbstractDao<Product, Long> {

    public static final String TABLENAME = "PRODUCT";

    /**
     * Properties of entity Product.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property productId = new Property(1, String.class, "product_id", false, "PRODUCT_ID");
        public final static Property productSkuId = new Property(2, String.class, "product_sku_id", false, "PRODUCT_SKU_ID");
        public final static Property buyNum = new Property(3, String.class, "buy_num", false, "BUY_NUM");
        public final static Property version = new Property(4, String.class, "version", false, "VERSION");
        /**
         * SHOP_ID holds the key of a SHOP row as text; the table declares no foreign key, so it
         * may name a shop that is not stored.
         */
        public final static Property shopId = new Property(5, String.class, "shop_id", false, "SHOP_ID");
    }

    /**
     * Stays null when the one-argument constructor is used; attached entities then get no session,
     * and their getShop throws.
     */
    private DaoSession daoSession;

    public ProductDao(DaoConfig config) {
        super(config);
    }

    public ProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except _id is TEXT, including BUY_NUM, so counts are stored and read back
        // as strings.
        db.execSQL("CREATE TABLE " + constraint + "'PRODUCT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'PRODUCT_ID' TEXT ," + // 1: product_id
                "'PRODUCT_SKU_ID' TEXT ," + // 2: product_sku_id
                "'BUY_NUM' TEXT ," + // 3: buy_num
                "'VERSION' TEXT ," + // 4: version
                "'SHOP_ID' TEXT);"); // 5: shop_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PRODUCT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Product entity) {
        // Clears bindings left from the previous use of the statement, so null fields skipped
        // below are written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves the key unbound, and on insert the AUTOINCREMENT column supplies the
        // next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindString(2, product_id);
        }

        String product_sku_id = entity.getProduct_sku_id();
        if (product_sku_id != null) {
            stmt.bindString(3, product_sku_id);
        }

        String buy_num = entity.getBuy_num();
        if (buy_num != null) {
            stmt.bindString(4, buy_num);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(5, version);
        }

        String shop_id = entity.getShop_id();
        if (shop_id != null) {
            stmt.bindString(6, shop_id);
        }
    }

    @Override
    protected void attachEntity(Product entity) {
        super.attachEntity(entity);
        // Hands the entity this DAO's session for lazy relation loading; without it,
        // Product.getShop throws.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Product readEntity(Cursor cursor, int offset) {
        // Column offsets 0 to 5 follow the CREATE TABLE order, and any NULL column becomes a null
        // field.
        Product entity = new Product( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // product_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // product_sku_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // buy_num
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // version
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // shop_id
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Product entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProduct_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProduct_sku_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBuy_num(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShop_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Product entity, long rowId) {
        // Stores the generated row id into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Product entity) {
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

    /**
     * Built once on first use and shared by all threads; each call takes a per-thread copy from
     * it.
     */
    private Query<Product> shop_ProductsQuery;

    /** Internal query to resolve the "products" to-many relationship of Shop. */
    public List<Product> _queryShop_Products(String shop_id) {
        // Synchronising on the DAO keeps two threads from building the query at the same time.
        synchronized (this) {
            if (shop_ProductsQuery == null) {
                QueryBuilder<Product> queryBuilder = queryBuilder();
                // The null is only a placeholder for parameter 0, which every call replaces with
                // the requested shop id.
                queryBuilder.where(Properties.shopId.eq(null));
                shop_ProductsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own Query instance, so setting the parameter here
        // does not disturb a query running on another thread.
        Query<Product> query = shop_ProductsQuery.forCurrentThread();
        query.setParameter(0, shop_id);
        // Returns every PRODUCT row whose SHOP_ID equals shop_id, or an empty list when none
        // match.
        return query.list();
    }
}
