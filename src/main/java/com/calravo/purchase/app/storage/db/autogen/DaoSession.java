/*
 * Builds one set of the ten DAOs bound to a single database and identity scope. For each DAO the
 * constructor copies its config from the map DaoMaster filled, sets up the identity scope on the
 * copy and creates the DAO with this session. It then registers the DAO under its entity class, so
 * the session's generic entity calls can find the right DAO. The getters return those same
 * instances for the life of the session.
 */
package com.calravo.purchase.app.storage.db.autogen;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config is this session's own clone, so the identity scope set on it is not shared with
     * other sessions built from the same map.
     */
    private final DaoConfig customerAddressDaoConfig;
    private final DaoConfig userBehaviorRecordDaoConfig;
    private final DaoConfig searchRecordDaoConfig;
    private final DaoConfig orderDaoConfig;
    private final DaoConfig shopDaoConfig;
    private final DaoConfig productDaoConfig;
    private final DaoConfig shopFavoriteDaoConfig;
    private final DaoConfig notificationDBInfoDaoConfig;
    private final DaoConfig downloadAppDaoConfig;
    private final DaoConfig socialNotificationDaoConfig;

    /**
     * Each DAO is built once in the constructor and is final.
     */
    private final CustomerAddressDao customerAddressDao;
    private final UserBehaviorRecordDao userBehaviorRecordDao;
    private final SearchRecordDao searchRecordDao;
    private final OrderDao orderDao;
    private final ShopDao shopDao;
    private final ProductDao productDao;
    private final ShopFavoriteDao shopFavoriteDao;
    private final NotificationDBInfoDao notificationDBInfoDao;
    private final DownloadAppDao downloadAppDao;
    private final SocialNotificationDao socialNotificationDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class DaoMaster never registered, and clone() then throws
        // NullPointerException. Cloning leaves the master's config untouched. Example: two
        // sessions from one DaoMaster each load row 1 of a table and get two distinct objects,
        // because each clone holds its own cache.
        customerAddressDaoConfig = daoConfigMap.get(CustomerAddressDao.class).clone();
        // Must run before the DAO is constructed below, since the DAO takes its cache from this
        // config when it is built. IdentityScopeType.None gives no cache.
        customerAddressDaoConfig.initIdentityScope(type);

        userBehaviorRecordDaoConfig = daoConfigMap.get(UserBehaviorRecordDao.class).clone();
        userBehaviorRecordDaoConfig.initIdentityScope(type);

        searchRecordDaoConfig = daoConfigMap.get(SearchRecordDao.class).clone();
        searchRecordDaoConfig.initIdentityScope(type);

        orderDaoConfig = daoConfigMap.get(OrderDao.class).clone();
        orderDaoConfig.initIdentityScope(type);

        shopDaoConfig = daoConfigMap.get(ShopDao.class).clone();
        shopDaoConfig.initIdentityScope(type);

        productDaoConfig = daoConfigMap.get(ProductDao.class).clone();
        productDaoConfig.initIdentityScope(type);

        shopFavoriteDaoConfig = daoConfigMap.get(ShopFavoriteDao.class).clone();
        shopFavoriteDaoConfig.initIdentityScope(type);

        notificationDBInfoDaoConfig = daoConfigMap.get(NotificationDBInfoDao.class).clone();
        notificationDBInfoDaoConfig.initIdentityScope(type);

        downloadAppDaoConfig = daoConfigMap.get(DownloadAppDao.class).clone();
        downloadAppDaoConfig.initIdentityScope(type);

        socialNotificationDaoConfig = daoConfigMap.get(SocialNotificationDao.class).clone();
        socialNotificationDaoConfig.initIdentityScope(type);

        // Each DAO receives this session as well as its own config, so DAOs from different
        // sessions never share a cache.
        customerAddressDao = new CustomerAddressDao(customerAddressDaoConfig, this);
        userBehaviorRecordDao = new UserBehaviorRecordDao(userBehaviorRecordDaoConfig, this);
        searchRecordDao = new SearchRecordDao(searchRecordDaoConfig, this);
        orderDao = new OrderDao(orderDaoConfig, this);
        shopDao = new ShopDao(shopDaoConfig, this);
        productDao = new ProductDao(productDaoConfig, this);
        shopFavoriteDao = new ShopFavoriteDao(shopFavoriteDaoConfig, this);
        notificationDBInfoDao = new NotificationDBInfoDao(notificationDBInfoDaoConfig, this);
        downloadAppDao = new DownloadAppDao(downloadAppDaoConfig, this);
        socialNotificationDao = new SocialNotificationDao(socialNotificationDaoConfig, this);

        // Maps each entity class to its DAO. AbstractDaoSession uses this mapping to pick the DAO
        // for generic calls such as insert(entity), and those calls fail for an entity class not
        // registered here.
        registerDao(CustomerAddress.class, customerAddressDao);
        registerDao(UserBehaviorRecord.class, userBehaviorRecordDao);
        registerDao(SearchRecord.class, searchRecordDao);
        registerDao(Order.class, orderDao);
        registerDao(Shop.class, shopDao);
        registerDao(Product.class, productDao);
        registerDao(ShopFavorite.class, shopFavoriteDao);
        registerDao(NotificationDBInfo.class, notificationDBInfoDao);
        registerDao(DownloadApp.class, downloadAppDao);
        registerDao(SocialNotification.class, socialNotificationDao);
    }

    /**
     * Each getter returns the final instance created in the constructor, never a new DAO.
     */
    public CustomerAddressDao getCustomerAddressDao() {
        return customerAddressDao;
    }

    public UserBehaviorRecordDao getUserBehaviorRecordDao() {
        return userBehaviorRecordDao;
    }

    public SearchRecordDao getSearchRecordDao() {
        return searchRecordDao;
    }

    public OrderDao getOrderDao() {
        return orderDao;
    }

    public ShopDao getShopDao() {
        return shopDao;
    }

    public ProductDao getProductDao() {
        return productDao;
    }

    public ShopFavoriteDao getShopFavoriteDao() {
        return shopFavoriteDao;
    }

    public NotificationDBInfoDao getNotificationDBInfoDao() {
        return notificationDBInfoDao;
    }

    public DownloadAppDao getDownloadAppDao() {
        return downloadAppDao;
    }

    public SocialNotificationDao getSocialNotificationDao() {
        return socialNotificationDao;
    }
}
