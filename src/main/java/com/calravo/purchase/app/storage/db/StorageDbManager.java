/*
 * Builds one process-wide manager over the greenDAO DAOs for addresses, click-stream records,
 * search history, orders, notification records, shops and products, shop keywords, downloaded APKs
 * and social notifications. getInstance takes the DaoSession from AppManager once and copies each
 * DAO into a field, and every other method works through those fields. Many methods return null, 0
 * or "", or do nothing, when their DAO field is null. Several operations keep rules across rows:
 * saving a default address clears the flag on other rows, search history is trimmed to
 * getSearchRecordLimit rows, and saving a product merges quantities by product and SKU id and
 * inserts or re-stamps its shop. getAddressList and getSearchRecordList hand out serialized copies
 * of the entities.
 */
package com.calravo.purchase.app.storage.db;

import android.content.Context;

import com.calravo.core.utils.apk.ApkUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;
import com.calravo.purchase.app.storage.db.autogen.CustomerAddressDao;
import com.calravo.purchase.app.storage.db.autogen.DaoSession;
import com.calravo.purchase.app.storage.db.autogen.DownloadApp;
import com.calravo.purchase.app.storage.db.autogen.DownloadAppDao;
import com.calravo.purchase.app.storage.db.autogen.NotificationDBInfo;
import com.calravo.purchase.app.storage.db.autogen.NotificationDBInfoDao;
import com.calravo.purchase.app.storage.db.autogen.Order;
import com.calravo.purchase.app.storage.db.autogen.OrderDao;
import com.calravo.purchase.app.storage.db.autogen.Product;
import com.calravo.purchase.app.storage.db.autogen.ProductDao;
import com.calravo.purchase.app.storage.db.autogen.SearchRecord;
import com.calravo.purchase.app.storage.db.autogen.SearchRecordDao;
import com.calravo.purchase.app.storage.db.autogen.Shop;
import com.calravo.purchase.app.storage.db.autogen.ShopDao;
import com.calravo.purchase.app.storage.db.autogen.ShopFavorite;
import com.calravo.purchase.app.storage.db.autogen.ShopFavoriteDao;
import com.calravo.purchase.app.storage.db.autogen.SocialNotification;
import com.calravo.purchase.app.storage.db.autogen.SocialNotificationDao;
import com.calravo.purchase.app.storage.db.autogen.UserBehaviorRecord;
import com.calravo.purchase.app.storage.db.autogen.UserBehaviorRecordDao;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 数据库管理类的统一入口
 */
public class StorageDbManager {

    /**
     * volatile lets the unsynchronized first check in getInstance safely see a manager that
     * another thread published under the lock.
     */
    private static volatile StorageDbManager instance = null;

    /************************    ObjectDao   ************************/
    private CustomerAddressDao customerAddressDao;// 收货地址表
    private UserBehaviorRecordDao userBehaviorRecordDao;// 点击流行为表
    private SearchRecordDao searchRecordDao;// 搜索记录表
    private ShopDao shopDao; // 店铺表.
    private OrderDao orderDao; // 订单表.
    private ProductDao productDao; // 宝贝表.
    private ShopFavoriteDao shopFavoriteDao;// 店铺关键词
    private NotificationDBInfoDao notificationDBInfoDao; //通知栏点击记录
    /**
     * Rows are identified by package name: addDownloadApp inserts only when no row has that
     * package, and status updates look the row up by package.
     */
    private DownloadAppDao downloadAppDao;
    private SocialNotificationDao socialNotificationDao;    //社交通知
    /*********************    End ObjectDao   *********************/

    private StorageDbManager() {

    }

    /**
     * 获取默认的单例
     * 
     * @return 单例的句柄
     */
    public static StorageDbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StorageDbManager.class) {
                if (instance == null) {
                    // The fields are filled on a local object and assigned to instance only at the
                    // end, so a thread that skips the lock never sees a half-filled manager.
                    StorageDbManager manager = new StorageDbManager();
                    // The context matters only on the first call; later calls return the existing
                    // instance and ignore it.
                    DaoSession daoSession = AppManager.getInstance().getDaoSession(context);
                    manager.customerAddressDao = daoSession.getCustomerAddressDao();
                    manager.userBehaviorRecordDao = daoSession.getUserBehaviorRecordDao();
                    manager.searchRecordDao = daoSession.getSearchRecordDao();
                    manager.shopDao = daoSession.getShopDao();
                    manager.orderDao = daoSession.getOrderDao();
                    manager.productDao = daoSession.getProductDao();
                    manager.shopFavoriteDao = daoSession.getShopFavoriteDao();
                    manager.notificationDBInfoDao = daoSession.getNotificationDBInfoDao();
                    manager.downloadAppDao = daoSession.getDownloadAppDao();
                    manager.socialNotificationDao = daoSession.getSocialNotificationDao();
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * Copies the list by writing it through Java serialization and reading it back. The result and
     * its elements are new objects, so editing them does not change the entities the DAO session
     * caches. The list and its element class must be Serializable, or writeObject throws an
     * IOException. A null src comes back as null.
     */
    @SuppressWarnings("unchecked")
    private <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        return (List<T>) in.readObject();
    }

    /**************************    BehaviorRecord   ****************************/

    /**
     * 插入点击流记录
     * 
     * @param record 待插入的记录
     */
    public void insertBehaviorRecord(UserBehaviorRecord record) {
        // Failures are logged and not rethrown, so a failed insert is dropped without the caller
        // knowing.
        try {
            userBehaviorRecordDao.insert(record);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * 删除时间戳小于某个值的点击流记录
     * 
     * @param timestamp 时间戳
     */
    public void deleteBehaviorRecordsBefore(long timestamp) {
        if (userBehaviorRecordDao == null) {
            return;
        }
        // The comparison is strictly less-than, so a record whose timestamp equals the argument is
        // kept. The bulk delete runs in SQL and leaves any already-loaded entities in memory.
        userBehaviorRecordDao.queryBuilder().where(UserBehaviorRecordDao.Properties.timestamp.lt(timestamp)).buildDelete()
                .executeDeleteWithoutDetachingEntities();

    }

    /**
     * 更新点击流记录的状态
     * 
     * @param records 更新后的记录列表
     */
    public void updateBehaviorRecords(List<UserBehaviorRecord> records) {
        if (userBehaviorRecordDao == null) {
            return;
        }
        // All records are written in one transaction.
        userBehaviorRecordDao.updateInTx(records);
    }

    /**
     * 查询点击流
     * 
     * @param sessionId    会话ID
     * @param status  标记状态 e.g. new, sent
     * @param limit 一次查询的最大记录数
     * @return 获得当前sessionId的所有记录
     */
    public List<UserBehaviorRecord> queryBehaviorRecords(String sessionId, int status, int limit) {
        if (userBehaviorRecordDao == null) {
            return null;
        }
        // No ordering is applied, so when more rows than limit match, the query does not define
        // which subset is returned.
        return userBehaviorRecordDao.queryBuilder().where(UserBehaviorRecordDao.Properties.sessionId.eq(sessionId),
                UserBehaviorRecordDao.Properties.status.eq(status)).limit(limit).build().list();
    }

    /**
     * 以状态为参数，获得第一个sessionId
     * 
     * @param status 点击流状态
     * @return 包含这种点击流的第一个sessionId 
     */
    public String getFirstSessionId(int status) {
        // Relies on the order that querySessionIds produces. Returns null when the DAO is missing
        // or no record has this status.
        List<String> ids = querySessionIds(status);
        if (ids == null || ids.isEmpty()) {
            return null;
        }
        return ids.get(0);
    }

    /**
     * 通过SessionId 找到最早的点击流记录
     * 
     * @param sessionId 会话ID
     * @return 此会话经历的最早的点击流
     */
    public UserBehaviorRecord getEarliestBehaviorRecord(String sessionId) {
        UserBehaviorRecord result = null;
        if (userBehaviorRecordDao != null) {
            // Sorting by ascending timestamp and limiting to 1 yields the oldest record of the
            // session. The method returns null when the session has no rows.
            List<UserBehaviorRecord> list = userBehaviorRecordDao.queryBuilder()
                    .where(UserBehaviorRecordDao.Properties.sessionId.eq(sessionId))
                    .orderAsc(UserBehaviorRecordDao.Properties.timestamp).limit(1).build().list();
            if (list != null && !list.isEmpty()) {
                result = list.get(0);
            }
        }
        return result;
    }


    /**
     * 通过状态来查询会话id
     * 
     * @param status 点击流状态
     * @return 含该点击流状态的session id列表
     */
    public List<String> querySessionIds(int status) {
        List<String> result = null;

        if (userBehaviorRecordDao != null) {
            // 按session id分组，按时间排序
            List<UserBehaviorRecord> sessionList = userBehaviorRecordDao.queryBuilder().where(
                    new WhereCondition.StringCondition(UserBehaviorRecordDao.Properties.status.columnName + '=' + status + " GROUP BY "
                            + UserBehaviorRecordDao.Properties.sessionId.columnName + " ORDER BY "
                            + UserBehaviorRecordDao.Properties.timestamp.columnName)).build().list();

            // Returns null rather than an empty list when nothing matches; getFirstSessionId
            // checks for both.
            if (!sessionList.isEmpty()) {
                result = new ArrayList<String>();
                for (UserBehaviorRecord record : sessionList) {
                    result.add(record.getSession_id());
                }
            }
        }

        return result;
    }

    /**
     * 统计给定会话和状态的点击流记录数
     * 
     * @param sessionId 会话id
     * @param status 点击流状态
     * @return 给定session_id下的点击流状态的记录数
     */
    public long countBehaviorRecords(String sessionId, long status) {
        if (userBehaviorRecordDao == null) {
            return 0;
        }

        // count() runs a COUNT query without loading entities. status is a long here, while
        // queryBehaviorRecords takes an int.
        return userBehaviorRecordDao.queryBuilder().where(UserBehaviorRecordDao.Properties.sessionId.eq(sessionId),
                UserBehaviorRecordDao.Properties.status.eq(status)).count();
    }


    /*******************************  end BehaviorRecord   ****************************************/

    /**************************    Address   **************************/
    /**
     * 插入或更新用户地址
     * 
     * @param address 待插入或更新的数据
     * @param refreshDefaultAddress 是否设置为默认属性
     * @return 新插入记录的id. 若更新或失败, 则返回0
     */
    public long saveCustomerAddress(CustomerAddress address, boolean refreshDefaultAddress) {
        // id stays 0 both when a matching address already exists and when an exception is caught,
        // so a result of 0 does not tell an update from a failure.
        long id = 0;
        try {
            // 查询是否已经存在记录
            CustomerAddress customerAddress = customerAddressDao.queryBuilder().where(CustomerAddressDao.Properties.city.eq(address.getCity()),//
                    CustomerAddressDao.Properties.customerName.eq(address.getCustomerName()),//
                    CustomerAddressDao.Properties.customerPhoneNumber.eq(address.getCustomerPhoneNumber()),//
                    CustomerAddressDao.Properties.detailedAddress.eq(address.getDetailedAddress()),//
                    CustomerAddressDao.Properties.district.eq(address.getDistrict()),//
                    CustomerAddressDao.Properties.province.eq(address.getProvince())).build().unique();
            // 如果当前没有任何地址，设置为默认地址
            if (refreshDefaultAddress && customerAddressDao.count() == 0 && address.getIsDefault() == 0) {
                address.setIsDefault(1);
            }

            // 如果设置为默认收货地址，则清除其他的默认地址标记
            if (refreshDefaultAddress && address.getIsDefault() == 1) {
                // The flag is cleared before the insert or update, so the row written next is the
                // only one flagged. For example, with A as default and B, saving a new C with
                // isDefault 1 sets A to 0 and then inserts C with 1.
                clearDefaultAddress();
            }

            // An identical address is never inserted twice. Its stored row is updated only when a
            // default refresh was requested for a default address; otherwise nothing is written.
            if (customerAddress != null) {
                if (refreshDefaultAddress && address.getIsDefault() == 1) {
                    customerAddress.setIsDefault(1);
                    customerAddressDao.update(customerAddress);
                }
            } else {
                id = customerAddressDao.insert(address);
            }
        } catch (Exception e) {
            Logger.warn(e.getMessage());
        }
        return id;
    }

    /**
     * 设置指定地址为默认地址
     * 
     * @param addressId 地址id
     * @param resetDefaultAddress 是否将前一个默认地址的默认标志清除
     */
    public void setDefaultAddress(long addressId, boolean resetDefaultAddress) {
        if (customerAddressDao == null) {
            return;
        }
        // An unknown id makes this a no-op.
        CustomerAddress address = customerAddressDao.queryBuilder().where(CustomerAddressDao.Properties.id.eq(addressId)).unique();
        if (address == null) {
            return;
        }
        CustomerAddress defaultAddress = getDefaultAddress();
        if (defaultAddress != null) {
            // If the target is already the default, nothing is written.
            if (defaultAddress.getId() == addressId) {
                return;
            }
            // When resetDefaultAddress is false, the previous default keeps its flag as well.
            if (resetDefaultAddress && defaultAddress.getId() != addressId) {
                clearDefaultAddress();
            }
        }
        address.setIsDefault(1);
        customerAddressDao.update(address);
    }

    /**
     * Loads every address and writes all of them back in one transaction, including rows already
     * at 0, so the cost grows with the table size.
     */
    private void clearDefaultAddress() {
        if (customerAddressDao == null) {
            return;
        }
        List<CustomerAddress> customerAddresses = customerAddressDao.loadAll();
        for (CustomerAddress address : customerAddresses) {
            address.setIsDefault(0);
        }
        customerAddressDao.updateInTx(customerAddresses);
    }

    /**
     * 删除收货地址
     * 
     * @param refreshDefaultAddress 在数据库中存在多条记录的时候，如果删除包含默认地址，是否将最后插入记录设置为新的默认地址
     */
    public boolean deleteAddress(CustomerAddress address, boolean refreshDefaultAddress) {
        return deleteAddressById(address.getId(), refreshDefaultAddress);
    }

    public void deleteAddresses(List<CustomerAddress> addresses) {
        if (customerAddressDao == null || addresses == null) {
            return;
        }
        // Deletes by entity key in one transaction. Unlike deleteAddressById, it does not choose a
        // new default afterwards.
        customerAddressDao.deleteInTx(addresses);
    }

    public boolean deleteAddressById(long addressId, boolean refreshDefaultAddress) {
        // Returns false only for a missing DAO or an empty table. An id that matches no row still
        // returns true.
        if (customerAddressDao == null || customerAddressDao.count() == 0) {
            return false;
        }
        customerAddressDao.queryBuilder().where(CustomerAddressDao.Properties.id.eq(addressId)).buildDelete().executeDeleteWithoutDetachingEntities();

        // If rows remain and none is flagged, the highest-id row becomes the default. For example,
        // with rows 3 (default), 5 and 7, deleting 3 makes 7 the default.
        if (refreshDefaultAddress && customerAddressDao.count() > 0) {// 删除后不为空
            CustomerAddress defaultAddress = getDefaultAddress();
            if (defaultAddress == null) {// 删除还需更新默认地址
                defaultAddress = getLatestAddress();
                if (defaultAddress != null) {
                    defaultAddress.setIsDefault(1);
                    customerAddressDao.update(defaultAddress);
                }
            }
        }
        return true;
    }

    /**
     * 编辑收货地址，收货地址创建日期不变
     * 
     * @param address 收货地址
     * @param isDefaultAddress 此时收货地址是否默认地址
     */
    public void updateAddress(CustomerAddress address, boolean isDefaultAddress) {
        if (customerAddressDao == null) {
            return;
        }
        // Other rows are cleared only when the caller says this is the default, the object is
        // flagged 1, and a different row currently holds the default.
        if (isDefaultAddress && address.getIsDefault() == 1) {
            CustomerAddress defaultAddress = getDefaultAddress();
            if (defaultAddress != null && !defaultAddress.getId().equals(address.getId())) {
                clearDefaultAddress();
            }
        }
        customerAddressDao.update(address);
    }

    /**
     * 获取地址列表，默认的地址为第一条记录
     * 
     * @return 地址列表
     */
    public List<CustomerAddress> getAddressList() throws IOException, ClassNotFoundException {
        // Returns null, not an empty list, when the table is empty.
        if (customerAddressDao == null || customerAddressDao.count() == 0) {
            return null;
        }

        // Loads the non-default rows, newest id first. The copy is a detached list that callers
        // can change; the default row, which is not copied, is put at index 0. For example, with
        // ids 2 (default), 4 and 9 the result is [2, 9, 4].
        List<CustomerAddress> ret = customerAddressDao.queryBuilder().where(CustomerAddressDao.Properties.isDefault.eq(0)).orderDesc(CustomerAddressDao.Properties.id)
                .build().list();
        ret = deepCopy(ret); 
        CustomerAddress defaultAdress = getDefaultAddress();
        if (defaultAdress != null) {
            ret.add(0, defaultAdress);
        }
        return ret;
    }

    public CustomerAddress getDefaultAddress() {
        if (customerAddressDao == null || customerAddressDao.count() == 0) {
            return null;
        }
        CustomerAddress defaultAddress = null;
        try {
            // limit(1) stops unique() from throwing when several rows are flagged, and the result
            // is null when none is flagged. A NullPointerException during the query also yields
            // null.
            defaultAddress = customerAddressDao.queryBuilder().where(CustomerAddressDao.Properties.isDefault.eq(1)).limit(1).unique();
        }
        catch (NullPointerException npe) {
            //do nothing
        }
        
        return defaultAddress;
    }

    public CustomerAddress getLatestAddress() {
        if (customerAddressDao == null || customerAddressDao.count() == 0) {
            return null;
        }
        CustomerAddress latestAddress = null;
        try {
            // Returns the row with the highest id; deleteAddressById uses it to pick a new
            // default.
            latestAddress = customerAddressDao.queryBuilder().orderDesc(CustomerAddressDao.Properties.id).limit(1).unique();
        }
        catch (NullPointerException npe) {
            // do nothing
        }
        return latestAddress;
    }

    public long getAddressCount() {
        if (customerAddressDao == null) {
            return 0;
        }
        return customerAddressDao.count();
    }
    /*****************    End Address   *****************/


    /***********************    SearchRecord   *********************/
    /**
     * 获取搜索历史的记录上限
     * 
     * @return 搜索历史的记录上限
     */
    public int getSearchRecordLimit() {
        // 最大值设置
        return 20;
    }

    /**
     * 插入搜索记录
     * 
     * @param record 待搜索的记录
     */
    public void insertSearchRecord(SearchRecord record) {
        try {
            // After each insert, the oldest rows by id are removed until the count is back at the
            // limit. For example, 21 rows with a limit of 20 gives number = 1, so the lowest-id
            // row is deleted.
            searchRecordDao.insert(record);
            // 记录总数超过待获取记录的最大数，移除最早的记录
            if (searchRecordDao.count() > getSearchRecordLimit()) {
                int number = (int) searchRecordDao.count() - getSearchRecordLimit();
                List<SearchRecord> earliestItems = searchRecordDao.queryBuilder().orderAsc(SearchRecordDao.Properties.id).limit(number)
                        .build().list();
                searchRecordDao.deleteInTx(earliestItems);
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * 指定删除指定的搜索记录
     * 
     * @param query 需要删除的搜索词
     */
    public void deleteSearchRecord(String query) {
        try {
            if (query != null) {
                // Only the newest getSearchRecordLimit rows are scanned. Because
                // insertSearchRecord trims the table to the same limit, this window covers the
                // table as that method leaves it. Every row in the window with an equal keyword is
                // deleted, one delete per row.
                List<SearchRecord> searchRecords = querySearchRecords(getSearchRecordLimit());
                if (searchRecords != null) {
                    int size = searchRecords.size();
                    for (int i = 0; i < size; i++) {
                        if (query.equals(searchRecords.get(i).getKeyword())) {
                            searchRecordDao.delete(searchRecords.get(i));
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.warn("deleteSearchRecord" + e.getMessage());
        }
    }

    /**
     * 查询本地的搜索历史
     * 
     * @param limit 获取搜历史的上限
     * @return 获取的搜索历史记录
     */
    public List<SearchRecord> querySearchRecords(int limit) {
        if (searchRecordDao == null) {
            return null;
        }
        // Newest first by id.
        return searchRecordDao.queryBuilder().orderDesc(SearchRecordDao.Properties.id).limit(limit).build().list();
        
    }

    public List<SearchRecord> getSearchRecordList(int limit) throws IOException, ClassNotFoundException {
        List<SearchRecord> searchRecords = querySearchRecords(limit);
        // A null result from querySearchRecords passes through deepCopy as null.
        searchRecords = deepCopy(searchRecords);
        return searchRecords;
    }

    public void clearSearchRecords() {
        if (searchRecordDao == null) {
            return;
        }
        searchRecordDao.deleteAll();
    }
    /*****************  End SearchRecord  **********************/


    /*************************  Order  *************************/
    /**
     * 插入订单
     * 
     * @param orders 需要插入的订单信息
     */
    public void insertOrders(List<Order> orders) {
        if (orders == null) {
            return;
        }
        try {
            // Inserts all orders in one transaction; an exception is logged and not rethrown.
            orderDao.insertInTx(orders);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * 获得订单验证码.
     * 
     * @param orderSn 订单号
     * @return 订单验证码
     */
    public String getOrderVerifyKey(String orderSn) {
        // Returns "" when the DAO is missing, orderSn is null or no order matches.
        if (orderDao == null) {
            return "";
        }
        if (orderSn != null) {
            // limit(1) keeps unique() from throwing when an order number occurs more than once.
            Order order = orderDao.queryBuilder().where(OrderDao.Properties.orderSn.eq(orderSn)).limit(1).unique();
            if (order != null) {
                return order.getVerify_key();
            }
        }
        return "";
    }
    
    public void deleteOrders(List<Order> orders) {
        if (orderDao == null || orders == null) {
            return;
        }
        orderDao.deleteInTx(orders);
    }

    /**
     * 分页获取订单列表
     * 
     * @param page 页面号
     * @return 订单列表
     */
    public List<Order> queryOrderPage(int page) {
        // Pages are zero-based with 10 rows, newest id first. With 25 orders, page 2 has offset 20
        // and returns 5 rows, and page 3 gives 30 > 25 and returns null. With exactly 20 orders,
        // page 2 passes the check and returns an empty list.
        if (orderDao == null || orderDao.count() == 0 || page < 0 || page * 10 > orderDao.count()) {
            return null;
        }
        return orderDao.queryBuilder().orderDesc(OrderDao.Properties.id)
                .offset(page * 10).limit(10).list();
    }

    public long getOrderCount() {
        if (orderDao == null) {
            return 0;
        }
        return orderDao.count();
    }
    /***************************End  Order  *******************************/

    /*************************  NotificationTable  *************************/
    /**
     * 保存通知信息
     *
     * @param info NotificationDBInfo
     * @return id, -1: 保存失败, other: 保存成功
     */
    public long saveNotificationInfo(NotificationDBInfo info) {
        // The record is keyed by the pair of ad type and notification id.
        if (info == null) {
            return -1;
        }
        long id = -1;
        try {
            // If several rows share the key, unique() throws, and the catch reports -1.
            NotificationDBInfo notificationDBInfo = notificationDBInfoDao.queryBuilder()
                    .where(NotificationDBInfoDao.Properties.adType.eq(info.getAdType()),
                            NotificationDBInfoDao.Properties.notificationId.eq(info.getNotificationId()))
                    .unique();
            if (notificationDBInfo == null) {
                id = notificationDBInfoDao.insert(info);
            } else {
                // The stored row's id is copied into info, so update overwrites that row with
                // every field of info.
                id = notificationDBInfo.getId();
                info.setId(id);
                notificationDBInfoDao.update(info);
            }
        } catch (Exception e) {
            // The id on info is set to -1 as well, so the caller's object also shows the failure.
            info.setId(-1L);
            Logger.warn("insert or update notificationInfo error:" + e.getMessage());
            id = -1;
        }
        return id;
    }

    /**
     * 根据广告类型和通知id查询通知
     *
     * @param adType          广告类型
     * @param notificationId 通知id
     * @return 查到的通知
     */
    public NotificationDBInfo queryNotificationInfo(int adType, String notificationId) {
        NotificationDBInfo notification = null;
        try {
            // Exceptions are printed and null is returned, so a failed query looks the same as no
            // match.
            notification = notificationDBInfoDao.queryBuilder()
                    .where(NotificationDBInfoDao.Properties.adType.eq(adType),
                            NotificationDBInfoDao.Properties.notificationId.eq(notificationId))
                    .unique();
        }catch (Exception e){
            e.printStackTrace();
        }
        return notification;
    }

    /**
     * 根据广告类型和通知id删除通知横条
     * @param info 待删除的通知
     * @throws DaoException if the same entity is concurrently deleted by another thread
     */
    public void deleteNotificationInfo(NotificationDBInfo info) throws DaoException{
        if (info != null && notificationDBInfoDao != null){
            // The row is found again by its key pair rather than by info's id, so an object that
            // was never loaded from the database still deletes the stored row.
            deleteNotificationInfoByKey(info.getAdType(), info.getNotificationId());
        }
    }

    /**
     * 通过广告Id和信息Id将情报数据从本地数据库删除
     *
     * @param advertisementId 广告Id
     * @param messageId       信息Id
     */
    public void deleteNotificationInfoByKey(int advertisementId,
                                            String messageId) {
        NotificationDBInfo notificationInfo = queryNotificationInfo(advertisementId, messageId);
        if (notificationInfo != null) {
            notificationDBInfoDao.delete(notificationInfo);
        }
    }

    /**
     * 查询数据库中的所有情报结构数据
     *
     * @return 执行结果
     */
    public List<NotificationDBInfo> getAllNotificationInfos() {
        List<NotificationDBInfo> infos = null;
        if (notificationDBInfoDao != null){
            // Newest id first; null when the DAO is missing.
            infos = notificationDBInfoDao.queryBuilder()
                    .orderDesc(NotificationDBInfoDao.Properties.id)
                    .list();
        }
        return infos;
    }


    /**
     * 获取店铺的trackId.
     * @param shopId 店铺ID
     * @return 店铺trackId
     */
    public String getShopTrackId(String shopId) {
        String shopTrackId = "";
        try {
            // When no shop matches, unique() gives null and the getter call throws. The catch then
            // leaves the result as "".
            Shop shop = shopDao.queryBuilder()
                    .where(ShopDao.Properties.shopId.eq(shopId))
                    .unique();
            shopTrackId = shop.getTrackId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shopTrackId;
    }

    /**
     * 根据店铺ID取得statistic_id.
     *
     * @param shopId 店铺ID
     * @return 获得statistic_id
     */
    public String getShopStatisticId(String shopId) {
        String statisticId = "";
        try {
            // Same lookup as getShopTrackId. A missing shop or a duplicate shopId ends in the
            // catch, and "" is returned.
            Shop shop = shopDao.queryBuilder()
                    .where(ShopDao.Properties.shopId.eq(shopId))
                    .unique();
            statisticId = shop.getStatisticId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statisticId;
    }

    /**
     * 插入宝贝信息到数据库中.
     * 只支持插入一条宝贝，批量宝贝请使用{@link #saveProducts(List)}
     * @param product
     * @throws NullPointerException
     */
    public void saveProduct(Product product) throws NullPointerException {
        if (product == null) {
            return;
        }
        try {
            // 看本地是否有对应的shop,如果没有，存储
            Shop shop;
            // A product without a shop reaches the throw below. The outer catch catches it, so it
            // is only logged and nothing is stored for the product.
            if ((shop = product.getShop()) != null) {
                Shop  localShop = shopDao.queryBuilder()
                        .where(ShopDao.Properties.shopId.eq(shop.getShop_id()))
                        .unique();
                if (localShop == null) {
                    // The shop's timeTag is set to the current time on both insert and update.
                    // queryShopProductPage sorts by timeTag descending, so the shop with the
                    // latest saved product comes first.
                    shop.setTimeTag(System.currentTimeMillis());
                    shopDao.insert(shop);
                } else {
                    localShop.setTimeTag(System.currentTimeMillis());
                    shopDao.update(localShop);
                }
            } else {
                throw new NullPointerException("店铺信息不可为空");
            }

            // 判断当前的product是否存在, 如果存在，仅更新数量
            Product oldProduct = productDao.queryBuilder()
                    .where(ProductDao.Properties.productId.eq(product.getProduct_id()),
                            ProductDao.Properties.productSkuId.eq(product.getProduct_sku_id()))
                    .unique();
            if (oldProduct != null) {
                // 累加购买数量
                try {
                    // Quantities are stored as strings and added as ints; for example, "2" plus
                    // "3" is stored as "5". A value that does not parse skips the update and
                    // leaves the stored quantity unchanged.
                    oldProduct.setBuy_num("" +
                            (Integer.parseInt(oldProduct.getBuy_num()) + Integer.parseInt(product.getBuy_num())));
                    productDao.update(oldProduct);
                } catch (NumberFormatException e) {
                    //NOOP
                }
            } else {
                productDao.insert(product);
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }

    }

    /**
     * 批量插入宝贝信息到数据库中.
     * @param productList
     * @throws NullPointerException
     */
    public void saveProducts(List<Product> productList) throws NullPointerException {
        if (productList == null || productList.size() == 0) {
            return;
        }
        // Each product is saved on its own, with no shared transaction; a failure on one is logged
        // and the loop goes on.
        for (Product product : productList) {
            saveProduct(product);
        }
    }

    /**
     * 删除一件商品
     * @param product
     * @throws DaoException if the same entity is concurrently deleted by another thread
     */
    public void deleteProduct(Product product) throws DaoException {
        if(product == null || productDao == null || shopDao == null){
            return;
        }
        // The same product and SKU pair that saveProduct uses; limit(1) avoids a unique()
        // exception on duplicates.
        Product delProduct = productDao.queryBuilder()
            .where(ProductDao.Properties.productId.eq(product.getProduct_id()), 
                    ProductDao.Properties.productSkuId.eq(product.getProduct_sku_id()))
                    .limit(1).unique();
        if (delProduct != null) {
            productDao.delete(delProduct);
            // 删除指定商品之后，如果该店铺下没有商品了，就把这个店铺也删除了。
            List<Product> productList =productDao.queryBuilder()
                    .where(ProductDao.Properties.shopId.eq(delProduct.getShop_id()))
                    .build().list();
            if (productList == null || productList.size() == 0) {
                // Removes the shop row whose key is the deleted product's shop id.
                shopDao.deleteByKey(delProduct.getShop_id());
            }
        }
    }
    
    /**
     * 删除多个商品
     * @param productList
     */
    public void deleteProducts(List<Product> productList) {
        if (productList != null) {
            for(Product product : productList) {
                // Each product is deleted separately; a DaoException propagates and stops the
                // remaining deletes.
                deleteProduct(product);
            }
        }
    }

    /**
     * 通过宝贝ID获得宝贝.
     * @param productID 宝贝ID
     * @return Product
     */
     public Product getProductById(String productID) {
        if (productID == null || productDao == null || shopDao == null) {
            return null;
        }
        // Matches on product id only, so with several SKUs the first row found is returned;
        // limit(1) keeps unique() from throwing.
        return productDao.queryBuilder()
            .where(ProductDao.Properties.productId.eq(productID))
            .limit(1).unique();
     }

    /**
     * 获取购物车中的店铺分页大小
     * @return 分页大小
     */
    public int getShopPageSize() {
        return 5;
    }

    public long getShopCount() {
        if (shopDao == null) {
            return 0;
        }
        return shopDao.count();
    }
    
    public long getProductCount() {
        if (productDao == null) {
            return 0;
        }
        return productDao.count();
    }

    /**
     * 获取一页的宝贝.
     * @param page page number
     * @return
     */
    public List<Product> queryProductPage(int page) {
        // Same zero-based paging of 10 as queryOrderPage, newest product id first.
        if (productDao == null || productDao.count() == 0 ||  page < 0 || page * 10 > productDao.count()) {
            return null;
        }
        return productDao.queryBuilder().orderDesc(ProductDao.Properties.id)
                .offset(page * 10).limit(10).list();
    }

    /**
     * 获取一页的店铺.
     * @param page page number
     * @return
     */
    public List<List<Product>> queryShopProductPage(int page) {
        // Pages hold getShopPageSize() shops, 5. With 12 shops, page 2 has offset 10 and returns 2
        // shops, and page 3 gives 15 > 12 and returns null.
        if (shopDao == null || shopDao.count() == 0 ||  page < 0 || page * getShopPageSize() > shopDao.count()) {
            return null;
        }
        List<List<Product>> ret = new ArrayList<List<Product>>();
        List<Product> temp;
        List<Shop> list = shopDao.queryBuilder().orderDesc(ShopDao.Properties.timeTag)
                .offset(page * getShopPageSize())
                .limit(getShopPageSize()).list();
        for (Shop shop : list) {
            // Clears the shop's cached product list so getProducts reads it from the database
            // again.
            shop.resetProducts();
            temp = shop.getProducts();
            // Reverses, in place, the order in which the relation loaded the products, and returns
            // one inner list per shop in shop order.
            Collections.reverse(temp);
            ret.add(temp);
        }
        return ret;
    }
    /*******************   end Product   ***********************/


    /*******************   ShopFavorite   ***********************/
    /**
     * 插入店铺搜索关键字
     * @param keywords
     */
    public void insertShopFavorite(String keywords) {
        if (shopFavoriteDao == null) {
            return;
        }

        try {
            // Only the name is set on the new row.
            ShopFavorite shopFavorite = new ShopFavorite();
            shopFavorite.setName(keywords);
            shopFavoriteDao.insert(shopFavorite);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * 删除特定的店铺搜索关键字
     * @param shopIds
     */
    public void deleteShopFavorites(List<String> shopIds) {
        if (shopFavoriteDao == null || shopIds == null || shopIds.size() < 1) {
            return;
        }

        ShopFavorite shopFavorite;
        for (String shopId : shopIds) {
            // Each id is looked up and deleted separately. unique() throws if several rows share a
            // shopId, and that exception is not caught here.
            shopFavorite = shopFavoriteDao.queryBuilder()
                .where(ShopFavoriteDao.Properties.shopId.eq(shopId))
                .unique();
            if (shopFavorite != null) {
                shopFavoriteDao.delete(shopFavorite);
            }
        }
    }

    /**
     * 获取关键字
     * @return 返回关键字列表
     */
    public List<String> getShopFavorites() {
        if (shopFavoriteDao == null) {
            return null;
        }

        List<String> shopIdList = new ArrayList<String>();
        List<ShopFavorite> shopFavorites = null;
        // Returns at most 20 names. No ordering is given, so for larger tables the query does not
        // define which 20 are returned.
        if (shopFavoriteDao.count() < 20) {
            shopFavorites = shopFavoriteDao.queryBuilder().list();
        }
        else {
            shopFavorites = shopFavoriteDao.queryBuilder().offset(0).limit(20).list();
        }
        for (ShopFavorite shopFavorite : shopFavorites) {
            shopIdList.add(shopFavorite.getName());
        }

        return shopIdList;
    }
    
    
    /**
     * 返回特定页面的ShopId
     * @param page
     * @return 
     */
    public List<String> getShopFavoritePage(int page) {
        // page is one-based here: page 1 has offset 0. With 25 rows, page 3 has offset 20 and
        // returns 5, and page 4 gives 30 > 25 and returns null.
        if (shopFavoriteDao == null || shopFavoriteDao.count() == 0 || page < 0 || (page-1) * 10 > shopFavoriteDao.count()) {
            return null;
        }
        List<String> shopIdList = new ArrayList<String>();
        List<ShopFavorite> shopFavorites = shopFavoriteDao.queryBuilder()
            .offset((page-1) * 10).limit(10).list();
        for (ShopFavorite shopFavorite : shopFavorites) {
            shopIdList.add(shopFavorite.getName());
        }
        return shopIdList;
    }
    
    
    
    
    /**
     * 查询店铺搜索关键字表中是否有特定的关键字.
     * @param shopId
     * @return true:存在，false: 不存在
     */
    public boolean isShopFavorite(String shopId) {
        if (shopFavoriteDao == null || shopId == null) {
            return false;
        }
        ShopFavorite shopFavorite = shopFavoriteDao.queryBuilder()
                .where(ShopFavoriteDao.Properties.shopId.eq(shopId))
                .unique();
        return shopFavorite != null;
    }

    /**
     * 获取店铺关键字记录数
     */
    public long getShopFavoriteCount() {
        if (shopFavoriteDao == null) {
            return 0;
        }
        return shopFavoriteDao.count();
    }
    
    
    
    
    /*******************    DownloadApp   *************************/

    /**
     * 记录下载的APK（地址、路径、包名），该包名尚无记录时才插入
     */
    public void addDownloadApp(String url, String path) {
        if (downloadAppDao == null) {
            return;
        }

        // The package name is read from the APK file at path through ApkUtils with the application
        // context.
        DownloadApp downloadAppInfo = buildDownloadApp(url, path);
        // A second call for the same package keeps the existing row, including its old url and
        // path.
        DownloadApp existApp = getDownloadAppByPackage(downloadAppInfo.getPackageName());
        if(existApp == null){
            downloadAppDao.insert(downloadAppInfo);
            // The debug line loads every row just to log the count.
            Logger.debug("jdoe[DBUtils]", "[addApp] downloadAppInfo-->"
                + downloadAppInfo + "; List.size-->" + downloadAppDao.loadAll().size());
        }
    }

    private DownloadApp buildDownloadApp(String url, String path) {
        DownloadApp downloadAppInfo = new DownloadApp();
        downloadAppInfo.setUrl(url);
        downloadAppInfo.setFilePath(path);
        String pkName = ApkUtils.getPackageName(CalravoApplication.getAppContext(), path);
        downloadAppInfo.setPackageName(pkName);
        return downloadAppInfo;
    }

    /**
     * 获取一个安装完成状态的downloadAppInfo
     *
     * @return 返回结果
     */
    public DownloadApp getInstallFinishedApp() {
        if (downloadAppDao == null) {
            return null;
        }
        // Returns the first row with the install-finished status, or null when there is none.
        return downloadAppDao.queryBuilder()
                .where(DownloadAppDao.Properties.status.eq(DownloadApp.APP_STATUS_INSTALL_FINISH))
                .limit(1)
                .unique();
    }

    private DownloadApp getDownloadAppByPackage(String packageName){
        // This method does not check for a null DAO; its callers check before calling it. unique()
        // throws if two rows share a package name.
        return downloadAppDao.queryBuilder()
                .where(DownloadAppDao.Properties.packageName.eq(packageName))
                .unique();
    }

    /**
     * 根据包名，将DownloadApp定义为：安装完成状态
     *
     * @param packageName 包名
     */
    public void markDownloadAppInstalled(String packageName) {
        if (downloadAppDao == null) {
            return;
        }
        updateDownloadAppStatus(packageName, DownloadApp.APP_STATUS_INSTALL_FINISH);
    }

    /**
     * 更新downloadApp的状态
     *
     * @param packageName 包名
     * @param status 状态
     */
    private void updateDownloadAppStatus(String packageName, int status) {
        DownloadApp downloadAppInfo;
        // A package with no row is ignored.
        if ((downloadAppInfo = getDownloadAppByPackage(packageName)) != null) {
            downloadAppInfo.setStatus(status);
            downloadAppDao.update(downloadAppInfo);
            Logger.debug("jdoe[DBUtils]", "[updateDownloadAppStatus] downloadAppInfo-->" + downloadAppInfo);
        }
    }

    /**
     * 根据DownloadApp, 将{@link com.calravo.purchase.app.storage.db.autogen.DownloadApp#status} 修改为{@link
     * com.calravo.purchase.app.storage.db.autogen.DownloadApp#APP_STATUS_UPLOAD_FINISH}
     *
     * @param downloadAppInfo 本地下载的应用
     */
    public void markDownloadAppUploaded(DownloadApp downloadAppInfo) {
        if (downloadAppDao == null) {
            return;
        }
        // Changes the status on the passed object and writes it by its key, so the object must
        // already have a stored id.
        downloadAppInfo.setStatus(DownloadApp.APP_STATUS_UPLOAD_FINISH);
        downloadAppDao.update(downloadAppInfo);
    }

    
    /*******************  SocialNotifications ****************************/
    
    /**
     * 清除所有社交通知
     */
    public void clearSocialNotifications(){
        if(socialNotificationDao != null){
            socialNotificationDao.deleteAll();
        }
    }
    
    
    /**
     * 查询本地社交通知列表
     * @param category 通知类型
     * @param lastId 位移开始
     * @param limit 限制条数
     * @return 社交通知列表
     */
    public List<SocialNotification> querySocialNotifications(int category, long lastId, int limit) {
        if (socialNotificationDao == null) {
            return null;
        }
        
        // A lastId of 0 means the first page: it is replaced by Integer.MAX_VALUE so the id <
        // lastId condition lets every id through. For example, with lastId 0 and limit 20, the
        // call returns the 20 newest items of the category. The next call passes the smallest id
        // from that page, for example 81, and gets ids below 81.
        lastId = lastId == 0 ? Integer.MAX_VALUE : lastId;
        QueryBuilder<SocialNotification> qb = socialNotificationDao.queryBuilder();
        qb.where(SocialNotificationDao.Properties.id.lt(lastId),
                SocialNotificationDao.Properties.type.eq(category))
                .orderDesc(SocialNotificationDao.Properties.id).limit((int) (limit));
        
        return qb.list();
    }
    
    /**
     * 根据ID获取社交通知对象
     * @param id 社交通知ID
     * @return 社交通知对象(SocialNotification)
     */
    public SocialNotification getSocialNotification(long id){
        if (socialNotificationDao == null) {
            return null;
        }
        
        // Returns null when no row has this id.
        return socialNotificationDao.queryBuilder().where(SocialNotificationDao.Properties.id.eq(id)).unique();
    }
    
    /**
     * 更新单条社交通知,替换原通知.
     * @param socialNotification 需要刷新的通知对象
     */
    public void updateSocialNotification(SocialNotification socialNotification){
        if (socialNotificationDao == null||socialNotification==null) {
            return;
        }
        socialNotificationDao.update(socialNotification);        
    }
    
    /**
     * 插入一个新的社交通知，注意不要和数据库中的id重复
     * @param socialNotification 社交通知
     * @return 刚插入的消息的ID
     */
    public  long insertSocialNotification(SocialNotification socialNotification) {
        if (socialNotificationDao == null) {
            return 0;
        }
        // Returns the row id from insert. If the notification carries an id that is already
        // stored, the insert fails and the exception reaches the caller.
        return socialNotificationDao.insert(socialNotification);
    }

}
