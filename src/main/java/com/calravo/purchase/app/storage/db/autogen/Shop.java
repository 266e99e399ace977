/*
 * One row of the SHOP table, keyed by its text shop_id, with two text ids and a Long timeTag. Once
 * ShopDao attaches it, getProducts lazily loads, through ProductDao, the PRODUCT rows that carry
 * this shop_id. The list stays cached until resetProducts clears it.
 */
package com.calravo.purchase.app.storage.db.autogen;

import de.greenrobot.dao.DaoException;
import java.util.List;

/**
 * Entity mapped to table SHOP: a shop whose products sit in the guest cart; timeTag = last time one was added.
 */
public class Shop {

    private String shop_id;
    private String trackId;
    private String statisticId;
    private Long timeTag;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ShopDao myDao;

    /**
     * Null means not loaded yet; edits to this list are not written back to the database.
     */
    private List<Product> products;

    public Shop() {
    }

    public Shop(String shop_id, String trackId, String statisticId, Long timeTag) {
        this.shop_id = shop_id;
        this.trackId = trackId;
        this.statisticId = statisticId;
        this.timeTag = timeTag;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getShopDao() : null;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getStatisticId() {
        return statisticId;
    }

    public void setStatisticId(String statisticId) {
        this.statisticId = statisticId;
    }

    public Long getTimeTag() {
        return timeTag;
    }

    public void setTimeTag(Long timeTag) {
        this.timeTag = timeTag;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Product> getProducts() {
        if (products == null) {
            // A Shop with no session, meaning one never attached by ShopDao, cannot load its
            // products.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ProductDao targetDao = daoSession.getProductDao();
            // The query runs outside the lock, using shop_id as it stands at this moment.
            List<Product> productsNew = targetDao._queryShop_Products(shop_id);
            synchronized (this) {
                // Checked again under the lock so that, if another thread stored a list first,
                // that list is kept and this result is dropped.
                if (products == null) {
                    products = productsNew;
                }
            }
        }
        return products;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetProducts() {
        // After products are added or removed in the database, call this so the next getProducts
        // reads them again.
        products = null;
    }
}
