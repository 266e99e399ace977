/*
 * Exercises StorageDbManager, the single instance over the app's local tables: cart products
 * grouped under shops, orders with verify keys, the guest address book, followed shops and
 * notification records. All tests share the instance from getInstance on the Robolectric
 * application, so rows can carry over between tests. Ids carry an "sdb-" prefix and the address
 * test empties the book first. Each write is checked only through the manager's own readers, so
 * each test pins the contract between a save method and its matching query.
 */
package com.calravo.purchase.app.storage.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;
import com.calravo.purchase.app.storage.db.autogen.NotificationDBInfo;
import com.calravo.purchase.app.storage.db.autogen.Order;
import com.calravo.purchase.app.storage.db.autogen.Product;
import com.calravo.purchase.app.storage.db.autogen.Shop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The local tables the guest jobs rest on (cart, orders, address book, followed shops, reminders), read and written through StorageDbManager. */
@RunWith(RobolectricTestRunner.class)
public class StorageDbManagerTest {

    private StorageDbManager db;

    @Before
    public void setUp() throws Exception {
        // getInstance hands back the manager bound to the Robolectric application. Every test
        // works on it.
        db = StorageDbManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a cart product tied to a shop whose trackId is "track-" plus the shop id, so
     * getShopTrackId can later show whether the shop row still exists. The buy count is a String.
     */
    private static Product cartItem(String shopId, String productId, String skuId, String count) {
        Shop shop = new Shop();
        shop.setShop_id(shopId);
        shop.setTrackId("track-" + shopId);
        Product product = new Product();
        product.setProduct_id(productId);
        product.setProduct_sku_id(skuId);
        product.setBuy_num(count);
        product.setShop(shop);
        return product;
    }

    /** The guest cart adds up the same SKU, keeps a product without its shop out, and drops a shop with its last product. */
    @Test
    public void guestCartMergesSkuAndDropsEmptyShop() {
        db.saveProduct(cartItem("sdb-shop", "sdb-p1", "sku-a", "2"));
        // Same shop, product and SKU "sku-a", so the counts merge: 2 + 3 = 5. The read below gets
        // "5", which shows the "sku-b" row is not added into that count.
        db.saveProduct(cartItem("sdb-shop", "sdb-p1", "sku-a", "3"));
        db.saveProduct(cartItem("sdb-shop", "sdb-p1", "sku-b", "1"));
        assertEquals("5", db.getProductById("sdb-p1").getBuy_num());
        // A product built with a null shop: saveProduct stores nothing for it, and the lookup by
        // id returns null.
        Product orphan = new Product(null, "sdb-orphan", "sku-a", "1", "1", null);
        db.saveProduct(orphan);
        assertNull(db.getProductById("sdb-orphan"));

        // Removing "sku-a" leaves "sku-b", so the shop keeps its trackId. Removing "sku-b", the
        // shop's last product, removes the product and the shop, and getShopTrackId then returns
        // "".
        db.deleteProduct(cartItem("sdb-shop", "sdb-p1", "sku-a", "5"));
        assertEquals("track-sdb-shop", db.getShopTrackId("sdb-shop"));
        db.deleteProduct(cartItem("sdb-shop", "sdb-p1", "sku-b", "1"));
        assertNull(db.getProductById("sdb-p1"));
        assertEquals("", db.getShopTrackId("sdb-shop"));
    }

    /** An order's verify key is found by its number ("" for an unknown or null one); a page lists the newest first. */
    @Test
    public void ordersKeepTheirVerifyKeys() {
        List<Order> orders = new ArrayList<Order>();
        for (int i = 0; i < 12; i++) {
            // Twelve orders inserted in one batch, numbered "sdb-sn-0" to "sdb-sn-11", each with a
            // matching "key-" value.
            orders.add(new Order(null, "sdb-sn-" + i, "key-" + i));
        }
        db.insertOrders(orders);
        assertEquals("key-7", db.getOrderVerifyKey("sdb-sn-7"));
        // An unknown number and a null number both give "", not null.
        assertEquals("", db.getOrderVerifyKey("sdb-sn-none"));
        assertEquals("", db.getOrderVerifyKey(null));
        // The first row of page 0 is the last one inserted, "sdb-sn-11", so a page lists the
        // newest order first.
        assertEquals("sdb-sn-11", db.queryOrderPage(0).get(0).getOrder_sn());
    }

    /**
     * Region and phone are fixed; only the name (which also builds the street line) and the
     * default flag vary. Two calls with the same arguments therefore describe the same address.
     */
    private static CustomerAddress address(String name, int isDefault) {
        return new CustomerAddress(null, "1", "浙江省", "杭州市", "西湖区", name + "路1号", name, "13800000000", isDefault);
    }

    /**
     * Returns the customer name of the one row with isDefault 1, or null if there is none. It
     * fails the test as soon as a second default row appears.
     */
    private static String defaultName(List<CustomerAddress> list) {
        String found = null;
        for (CustomerAddress a : list) {
            if (a.getIsDefault() == 1) {
                assertNull("one default only", found);
                found = a.getCustomerName();
            }
        }
        return found;
    }

    /** The guest address book keeps exactly one default, listed first; a repeated address is not stored twice. */
    @Test
    public void guestAddressBookKeepsOneDefault() throws Exception {
        // The shared database may hold addresses from earlier runs. The counts and order below
        // assume an empty book.
        if (db.getAddressCount() > 0) {
            db.deleteAddresses(db.getAddressList());
        }
        // The first address becomes the default even though it is saved with isDefault 0.
        long first = db.saveCustomerAddress(address("甲", 0), true);
        assertEquals("甲", db.getDefaultAddress().getCustomerName());
        long second = db.saveCustomerAddress(address("乙", 1), true);
        // Saving an address identical to 甲 returns 0 instead of a new id, and the count below
        // stays 3.
        assertEquals(0, db.saveCustomerAddress(address("甲", 0), true));
        db.saveCustomerAddress(address("丙", 0), true);
        List<CustomerAddress> list = db.getAddressList();
        assertEquals(3, list.size());
        // The default 乙 is listed first; the others follow newest first: 丙, then 甲.
        assertEquals(Arrays.asList("乙", "丙", "甲"),
                Arrays.asList(list.get(0).getCustomerName(), list.get(1).getCustomerName(), list.get(2).getCustomerName()));
        assertEquals("乙", defaultName(list));

        // Deleting the default passes the flag to 丙, the row listed first after it.
        assertTrue(db.deleteAddressById(second, true));
        assertEquals("丙", defaultName(db.getAddressList()));
        // setDefaultAddress moves the flag back to 甲. defaultName also confirms that 丙 lost it,
        // leaving a single default.
        db.setDefaultAddress(first, true);
        assertEquals("甲", defaultName(db.getAddressList()));
        assertEquals(2, db.getAddressCount());
    }

    /** A followed shop is found by its id and goes when unfollowed; a reminder saved twice under one key is updated, not doubled. */
    @Test
    public void followedShopsAndReminderRecords() {
        db.insertShopFavorite("sdb-77");
        assertTrue(db.isShopFavorite("sdb-77"));
        db.deleteShopFavorites(Arrays.asList("sdb-77"));
        assertFalse(db.isShopFavorite("sdb-77"));

        // Two records share ad type 3 and notification id "sdb-n1". The second save returns the
        // first row's id and replaces the title, so that pair acts as the record's key.
        NotificationDBInfo info = new NotificationDBInfo();
        info.setAdType(3);
        info.setNotificationId("sdb-n1");
        info.setTitle("旧");
        long id = db.saveNotificationInfo(info);
        NotificationDBInfo again = new NotificationDBInfo();
        again.setAdType(3);
        again.setNotificationId("sdb-n1");
        again.setTitle("新");
        assertEquals(id, db.saveNotificationInfo(again));
        assertEquals("新", db.queryNotificationInfo(3, "sdb-n1").getTitle());
        db.deleteNotificationInfoByKey(3, "sdb-n1");
        assertNull(db.queryNotificationInfo(3, "sdb-n1"));
    }
}
