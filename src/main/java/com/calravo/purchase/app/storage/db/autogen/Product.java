/*
 * One row of the PRODUCT table: a row id plus product, SKU, count, version and shop id, all kept
 * as text. After ProductDao attaches it, the entity holds the session and resolves its shop lazily
 * through ShopDao. It caches the loaded Shop together with the key it was loaded for.
 */
package com.calravo.purchase.app.storage.db.autogen;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table PRODUCT: a cart line kept on the device for a guest (product, SKU, count) and its shop.
 */
public class Product {

    private Long id;
    private String product_id;
    private String product_sku_id;
    private String buy_num;
    private String version;
    private String shop_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ProductDao myDao;

    private Shop shop;
    /**
     * The shop_id value that the cached shop was loaded or set for; getShop compares it with
     * shop_id to decide whether the cache still applies.
     */
    private String shop__resolvedKey;

    public Product() {
    }

    public Product(Long id, String product_id, String product_sku_id, String buy_num, String version, String shop_id) {
        this.id = id;
        this.product_id = product_id;
        this.product_sku_id = product_sku_id;
        this.buy_num = buy_num;
        this.version = version;
        this.shop_id = shop_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Called from ProductDao.attachEntity; without a session, getShop cannot resolve the
        // relation.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getProductDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_sku_id() {
        return product_sku_id;
    }

    public void setProduct_sku_id(String product_sku_id) {
        this.product_sku_id = product_sku_id;
    }

    public String getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(String buy_num) {
        this.buy_num = buy_num;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    /** To-one relationship, resolved on first access. */
    public Shop getShop() {
        String __key = this.shop_id;
        // The test is by reference. The cache is reused only while shop__resolvedKey is the very
        // String object held in shop_id, so setShop_id with an equal but distinct String triggers
        // a fresh load.
        if (shop__resolvedKey == null || shop__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ShopDao targetDao = daoSession.getShopDao();
            // Loads the Shop whose SHOP_ID primary key equals shop_id; the result is null when no
            // such row exists.
            Shop shopNew = targetDao.load(__key);
            // The lock keeps shop and its key consistent with each other against a concurrent
            // setShop.
            synchronized (this) {
                shop = shopNew;
                shop__resolvedKey = __key;
            }
        }
        return shop;
    }

    public void setShop(Shop shop) {
        synchronized (this) {
            this.shop = shop;
            // shop_id takes the given shop's key, or becomes null along with it, so the cache and
            // the foreign key agree without any database read.
            shop_id = shop == null ? null : shop.getShop_id();
            shop__resolvedKey = shop_id;
        }
    }
}
