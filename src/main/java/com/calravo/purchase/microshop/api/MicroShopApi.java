/*
 * Builds the signed, URL-encoded request bodies that the app sends to its shop backend, one static
 * method per remote method name. Each public method starts from createBaseParams(method), which
 * fills a fastjson JSONObject with the method name, device, session and account fields, a
 * timestamp and a signature. The method then adds or overwrites its own fields, serializes the
 * object, and passes it through wrapData to get a "data=<encoded json>" string. The class keeps no
 * state and sends nothing itself: every call reads the current login and device values from app
 * singletons, so the result reflects the state at the moment it is built. A few methods return
 * null instead of a body when their input list is empty.
 */
package com.calravo.purchase.microshop.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.utils.md5.FileMd5;
import com.calravo.core.utils.device.DeviceUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.Md5Util;
import com.calravo.purchase.app.model.OrderBuyGiveRequest;
import com.calravo.purchase.app.model.OrderRequest;
import com.calravo.purchase.app.model.ReqAdressParam;
import com.calravo.purchase.app.model.ReqCartParam;
import com.calravo.purchase.app.model.ReqPayParam;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;
import com.calravo.purchase.app.storage.db.autogen.Order;
import com.calravo.purchase.app.storage.db.autogen.Product;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.address.bean.AddressTemp;
import com.calravo.purchase.microshop.bean.OrderShopRequestBean;
import com.calravo.purchase.microshop.bean.ProductBaseBean;
import com.calravo.purchase.microshop.bean.response.ShopCoupon4ReqData;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.thirdparty.ThirdPartyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stateless holder of static builders; every public method returns a ready-to-post form body
 * string, or null where noted.
 */
public class MicroShopApi {

    // 删除店铺收藏
    public static String removeShopCollection(Object shop_id_list) {
        // shop_id_list is taken as a plain Object and stored as-is under "list", so fastjson
        // serializes whatever collection or array the caller passes.
        JSONObject data1 = createBaseParams("rm_shop_collection");
        data1.put("list", shop_id_list);
        return wrapData(data1.toJSONString());
    }

    // 获取店铺收藏列表
    public static String getShopCollection(int page) {
        // The page number is sent as a JSON number, not a string.
        JSONObject data1 = createBaseParams("get_shop_collection");
        data1.put("page", page);
        return wrapData(data1.toJSONString());
    }

    // 获取店铺列表
    public static String getShopList(List<String> shop_id_list) {
        // Same body shape as buildListRequest with the method fixed to shop_list.
        JSONObject data1 = createBaseParams("shop_list");
        data1.put("list", shop_id_list);
        return wrapData(data1.toJSONString());
    }

    /**
     * Generic builder for any remote method whose only extra field is an id list under "list"; the
     * caller supplies the method name, which also goes into the signature.
     */
    public static String buildListRequest(String method, List<String> ids) {
        JSONObject data1 = createBaseParams(method);
        data1.put("list", ids);
        return wrapData(data1.toJSONString());
    }

    /**
     * Generic builder for methods that take a single string "type" field besides the base
     * parameters.
     */
    public static String buildTypeRequest(String method, String type) {
        JSONObject data1 = createBaseParams(method);
        data1.put("type", type);
        return wrapData(data1.toJSONString());
    }

    // 获取商品详细
    public static String getProductDetail(int statics_id, String product_id, String version) {
        // api_version is sent as an empty string here; the version argument is a separate product
        // version field.
        JSONObject data1 = createBaseParams("product_detail");
        data1.put("statics_id", statics_id);
        data1.put("api_version", "");
        data1.put("product_id", product_id);
        data1.put("version", version);
        return wrapData(data1.toJSONString());
    }

    static public String getRateList(final String product_id, final int rateType, final int page) {
        // rateType and page go out as numbers under rate_type and page.
        JSONObject data1 = createBaseParams("rate_list");
        data1.put("api_version", "");
        data1.put("product_id", product_id);
        data1.put("page", page);
        data1.put("rate_type", rateType);
        return wrapData(data1.toJSONString());
    }

    public static String affirmOrderSimple(ArrayList<OrderRequest> order_data,
            ArrayList<OrderBuyGiveRequest> buy_give_choose) {
        // buy_give_choose is stored even when null; under fastjson's default settings a null value
        // is left out of the serialized object.
        JSONObject data = createBaseParams("order_affirm");
        data.put("api_version", "");
        data.put("order_data", order_data);
        data.put("buy_give_choose", buy_give_choose);
        return wrapData(data.toJSONString());
    }

    public static String affirmOrderWithCoupons(ArrayList<OrderRequest> order_data,
            CustomerAddress address, int use_points, ArrayList<String> chuchu_coupons,
            ArrayList<ShopCoupon4ReqData> shop_coupons, ArrayList<OrderBuyGiveRequest> buy_give_choose) {
        // Unlike buy_give_choose, both coupon fields are always present: a null coupon list
        // becomes an empty JSON array rather than a missing key.
        JSONObject data = createBaseParams("order_affirm");
        data.put("api_version", "");
        data.put("order_data", order_data);
        data.put("use_points", use_points);
        data.put("address", address);
        // Copying into a fresh JSONArray turns null into [] and leaves the caller's list
        // untouched.
        JSONArray chuchuCoutponArray = new JSONArray();
        if (null != chuchu_coupons) {
            chuchuCoutponArray.addAll(chuchu_coupons);
        }
        data.put("chuchu_coupons", chuchuCoutponArray);
        JSONArray shopCouponArray = new JSONArray();
        if (null != shop_coupons) {
            shopCouponArray.addAll(shop_coupons);
        }
        data.put("shop_coupons", shopCouponArray);
        data.put("buy_give_choose", buy_give_choose);
        return wrapData(data.toJSONString());
    }

    public static String getOrderShippingInfo(String order_sn) {
        // Only the order number is added to the base parameters.
        JSONObject data1 = createBaseParams("view_order_shipping_info");
        data1.put("order_sn", order_sn);
        return wrapData(data1.toJSONString());
    }

    public static String getOrderDetail(String order_sn, String verifyKey) {
        // verifyKey is passed through as verify_key alongside the order number.
        JSONObject data1 = createBaseParams("view_order_detail");
        data1.put("order_sn", order_sn);
        data1.put("verify_key", verifyKey);
        return wrapData(data1.toJSONString());
    }

    public static String buildShopOrderRequest(String method, String shop_id, String type,
            ArrayList<Object> order_data) {
        // order_data is always written, but type is added only when non-null, so a null type
        // leaves the key absent instead of sending null.
        JSONObject data1 = createBaseParams(method);
        data1.put("shop_id", shop_id);
        data1.put("order_data", order_data);
        if (null != type) {
            data1.put("type", type);
        }
        return wrapData(data1.toJSONString());
    }

    public static String buildOrderSnListRequest(final String method, String apiVersion, final String[] ids) {
        // The id array is serialized as a JSON array under order_sn_list, and the caller chooses
        // both the method and api_version.
        JSONObject data1 = createBaseParams(method);
        data1.put("api_version", apiVersion);
        data1.put("order_sn_list", ids);
        return wrapData(data1.toJSONString());
    }

    public static String getAllOrders(final int orderBy, final int currentPage, final int perPage) {
        // All three ints are turned into strings before sending, for example currentPage 2 becomes
        // "2", unlike most paging methods here, which send numbers.
        JSONObject data1 = createBaseParams("view_order_all");
        data1.put("api_version", "");
        data1.put("order_status_type", orderBy + "");
        data1.put("page", currentPage + "");
        data1.put("num", perPage + "");
        return wrapData(data1.toJSONString());
    }

    public static String getAnonymousOrders(List<Order> ordersnList) {
        // Whole Order entities are serialized, so every readable property of each Order ends up in
        // ordersn_list.
        JSONObject data1 = createBaseParams("anonymous_view_order_all");
        data1.put("ordersn_list", ordersnList);
        return wrapData(data1.toJSONString());
    }

    public static String cancelOrder(final String orderId, int cancellation_status) {
        // cancellation_status is passed through unchanged as a number.
        JSONObject data1 = createBaseParams("cancellation_of_order");
        data1.put("order_sn", orderId);
        data1.put("cancellation_status", cancellation_status);
        return wrapData(data1.toJSONString());
    }

    public static String confirmReceipt(final String orderId) {
        // Only the order number is added to the base parameters.
        JSONObject data1 = createBaseParams("about_cinfirm_receipt");
        data1.put("order_sn", orderId);
        return wrapData(data1.toJSONString());
    }

    public static String deleteOrder(final String orderId) {
        // Only the order number is added to the base parameters.
        JSONObject data1 = createBaseParams("delete_of_order");
        data1.put("order_sn", orderId);
        return wrapData(data1.toJSONString());
    }

    public static String commentOrder(final String orderId, HashMap<String, String> shop_rating,
            ArrayList<HashMap<String, Object>> product_list) {
        // shop_rating and product_list are serialized as nested JSON objects and arrays built from
        // the maps.
        JSONObject data1 = createBaseParams("order_comment");
        data1.put("order_sn", orderId);
        data1.put("shop_rating", shop_rating);
        data1.put("product_list", product_list);
        return wrapData(data1.toJSONString());
    }

    // 创建多店铺订单并去支付
    public static String createPaySnToPay(final ArrayList<String> coupons_list,
            final int isFromGoodsCartFlag, final String pay_type, final ReqAdressParam address_param,
            final ArrayList<OrderShopRequestBean> shopDatas, final boolean isFromGoodsCart,
            final boolean isRepeat, final long usedPoints, final List<String> shopMarketing) {
        // The boolean isFromGoodsCart is encoded as 1 or 0; the usedPoints long is sent as a
        // number.
        JSONObject data1 = createBaseParams("get_order_datas_create_paysn_to_pay");
        data1.put("api_version", "");
        data1.put("order_data", shopDatas);
        data1.put("user_address_model", address_param);
        data1.put("isRepeat", isRepeat);
        data1.put("coupon_list", coupons_list);
        data1.put("usedPoints", usedPoints);
        data1.put("pay_type", pay_type);
        data1.put("is_from_goods_cart", isFromGoodsCart ? 1 : 0);
        // 处理店铺营销活动
        JSONArray mallVipArray = new JSONArray();
        if (null != shopMarketing && shopMarketing.size() > 0) {
            mallVipArray.addAll(shopMarketing);
        }
        data1.put("shop_marketing", mallVipArray);
        return wrapData(data1.toJSONString());
    }

    // 购物车列表
    public static String getGoodsCart(final int page, final int num) {
        // page and num are sent as numbers.
        JSONObject data1 = createBaseParams("goods_cart");
        data1.put("page", page);
        data1.put("num", num);
        return wrapData(data1.toJSONString());
    }

    /**
     * 请求后台校验购物车
     */
    public static String checkGoodsCart(final List<OrderModel> orders) {
        // Each OrderModel in the list is serialized by fastjson under order_list.
        JSONObject data1 = createBaseParams("check_goods_cart");
        data1.put("order_list", orders);
        return wrapData(data1.toJSONString());
    }

    // 加入购物车
    public static String addGoodsCart(final List<ReqCartParam> productList) {
        // The list is sent as-is under product_list; addProductsToCart builds it from Product
        // entities.
        JSONObject data1 = createBaseParams("add_goods_cart");
        data1.put("product_list", productList);
        return wrapData(data1.toJSONString());
    }

    // 为待支付订单列表生成支付单号
    public static String createOrderSnToPay(final String channelNo,
            final ArrayList<ReqPayParam> dataParams) {
        // The payment channel goes under pay_type, and the per-order parameters under
        // ordersn_list.
        JSONObject data1 = createBaseParams("get_ordersn_list_create_paysn_to_pay");
        data1.put("ordersn_list", dataParams);
        data1.put("pay_type", channelNo);
        return wrapData(data1.toJSONString());
    }

    // 更新购物车
    public static String updateGoodsCart(final List<List<ProductBaseBean>> productModelList) {
        // The nested list is serialized as an array of arrays under product_list.
        JSONObject data1 = createBaseParams("goods_cart_update");
        data1.put("product_list", productModelList);
        return wrapData(data1.toJSONString());
    }

    // 批量删除
    public static String clearGoods(final List<ProductBaseBean> delGoodsList) {
        // The products to remove are serialized under product_list.
        JSONObject data1 = createBaseParams("clear_goods");
        data1.put("product_list", delGoodsList);
        return wrapData(data1.toJSONString());
    }

    public static String getShopDetail(String shop_id) {
        JSONObject data1 = createBaseParams("shop_detail");
        // createBaseParams always sets is_relevance_list to "1"; the shop endpoints remove it, so
        // the key is absent from these bodies.
        data1.remove("is_relevance_list");
        data1.put("api_version", "");
        data1.put("shop_id", shop_id);
        return wrapData(data1.toJSONString());
    }

    public static String getShopProductList(String shop_id) {
        // Same base-parameter adjustment as getShopDetail, with a different method name.
        JSONObject data1 = createBaseParams("shop_product_list");
        data1.remove("is_relevance_list");
        data1.put("api_version", "");
        data1.put("shop_id", shop_id);
        return wrapData(data1.toJSONString());
    }

    public static String getProductAllList(String shop_id, int pageNo, int type, int sort,
            int categoryId) {
        // Starts from base parameters without is_relevance_list, then adds paging, sort and shop
        // fields as numbers or strings as given.
        JSONObject data1 = createBaseParams("get_product_all_list");
        data1.remove("is_relevance_list");
        data1.put("type", type);
        data1.put("page", pageNo);
        data1.put("api_version", "");
        data1.put("sort", sort);
        data1.put("shop_id", shop_id);
        // 仅在 type 为 5 时按分类查询
        if (5 == type) {
            data1.put("categoryId", categoryId);
        }
        return wrapData(data1.toJSONString());
    }

    public static String updateShopCollection(List<String> shopIds, boolean bCheckItem) {
        JSONObject data1;
        // true picks add_shop_collection and false picks rm_shop_collection; either way the body
        // has the same list field and no is_relevance_list.
        if (bCheckItem == true) {
            data1 = MicroShopApi.createBaseParams("add_shop_collection");
        } else {
            data1 = MicroShopApi.createBaseParams("rm_shop_collection");
        }
        data1.remove("is_relevance_list");
        data1.put("api_version", "");
        data1.put("list", shopIds);
        return MicroShopApi.wrapData(data1.toJSONString());
    }

    public static String addAddress(final List<CustomerAddress> dbAddressList) {
        JSONObject data1 = createBaseParams("address_add");
        // New addresses are sent with an empty id, while editAddress sends each address's stored
        // id.
        data1.put("address_list", toAddressTemps(dbAddressList, true));
        return wrapData(data1.toJSONString());
    }

    public static String editAddress(final List<CustomerAddress> dbAddressList) {
        JSONObject data2 = createBaseParams("address_edit");
        data2.put("address_list", toAddressTemps(dbAddressList, false));
        return wrapData(data2.toJSONString());
    }

    /**
     * Requires a non-null list whose entries all have a non-null isDefault, since that value is
     * read with toString(). For edits, a stored id of 7 becomes "7".
     */
    private static ArrayList<AddressTemp> toAddressTemps(final List<CustomerAddress> dbAddressList,
            boolean isAdd) {
        ArrayList<AddressTemp> addressList = new ArrayList<AddressTemp>();
        for (CustomerAddress add : dbAddressList) {
            AddressTemp tmp = new AddressTemp();
            if (isAdd) {
                tmp.setId("");
            } else {
                tmp.setId(add.getId() + "");
            }
            tmp.setArea_id(add.getAreaId());
            // area_list always has exactly three entries in the fixed order province, city,
            // district, even when some of them are null.
            ArrayList<String> area_list = new ArrayList<String>();
            area_list.add(add.getProvince());
            area_list.add(add.getCity());
            area_list.add(add.getDistrict());
            tmp.setArea_list(area_list);
            tmp.setStreet(add.getDetailedAddress());
            tmp.setUser_name(add.getCustomerName());
            tmp.setMobilephone(add.getCustomerPhoneNumber());
            tmp.setIs_default(add.getIsDefault().toString());
            addressList.add(tmp);
        }
        return addressList;
    }

    public static String getAddress() {
        // Carries only the base parameters.
        JSONObject data1 = createBaseParams("address_get");
        return wrapData(data1.toJSONString());
    }

    public static String deleteAddress(String id) {
        JSONObject data1 = createBaseParams("address_delete");
        // Sends address_list as a one-element array holding a single object that carries the id.
        JSONArray addressList = new JSONArray();
        JSONObject add = new JSONObject();
        add.put("", id);
        addressList.add(add);
        data1.put("address_list", addressList);
        return wrapData(data1.toJSONString());
    }

    public static String setDefaultAddress(String id) {
        // Reuses the address_edit method with only default_id, and no address_list.
        JSONObject data1 = createBaseParams("address_edit");
        data1.put("default_id", id);
        return wrapData(data1.toJSONString());
    }

    /**
     * 获取匿名订单的归属关系
     */
    public static String getBelongingOrders(List<Order> ordersList) {
        String request;
        // Returns null instead of a body when AppUtils.isListEmpty reports the list empty, so
        // callers must check for null before posting.
        if (AppUtils.isListEmpty(ordersList)) {
            request = null;
        } else {
            JSONObject data1 = createBaseParams("anonymous_orders_belonging");
            data1.put("ordersn_list", ordersList);
            request = wrapData(data1.toJSONString());
        }
        return request;
    }

    public static String addProductsToCart(List<Product> products) {
        // Returns null for an empty product list; otherwise the products are converted to cart
        // parameters and built through addGoodsCart.
        return AppUtils.isListEmpty(products) ? null : addGoodsCart(toCartParams(products));
    }

    /**
     * Each product is copied field by field, and its shop's statistics id and track id are looked
     * up in the local database by shop id, which means two lookups per product.
     */
    private static List<ReqCartParam> toCartParams(List<Product> products) {
        List<ReqCartParam> params = new ArrayList<ReqCartParam>();
        for (Product cartProduct : products) {
            ReqCartParam product = new ReqCartParam();
            product.setBuy_num(cartProduct.getBuy_num());
            product.setProduct_id(cartProduct.getProduct_id());
            product.setProduct_sku_id(cartProduct.getProduct_sku_id());
            product.setShop_id(cartProduct.getShop_id());
            product.setVersion(cartProduct.getVersion());
            // The stored statistics id is converted with AppUtils.toInt because ReqCartParam takes
            // an int.
            product.setStatics_id(AppUtils.toInt(StorageDbManager.getInstance(
                    CalravoApplication.getAppContext()).getShopStatisticId(cartProduct.getShop_id())));
            product.setTrack_id(StorageDbManager.getInstance(CalravoApplication.getAppContext())
                    .getShopTrackId(cartProduct.getShop_id()));
            params.add(product);
        }
        return params;
    }

    public static String systemSync() {
        // Carries only the base parameters under the system_sync method.
        JSONObject object = MicroShopApi.createBaseParams("system_sync");
        return MicroShopApi.wrapData(object.toJSONString());
    }

    public static String getImAuth(int reset_im) {
        JSONObject data1 = createBaseParams("get_im_auth");
        // type is the string "1", while reset_im is passed through as a number.
        data1.put("type", "1");
        data1.put("reset_im", reset_im);
        return wrapData(data1.toJSONString());
    }

    /**
     * Every request starts here. Any field a caller puts afterwards with the same key replaces the
     * base value; for example, the token argument of changePhonePassword and bindPhone overwrites
     * the token set below.
     */
    private static JSONObject createBaseParams(String method) {
        JSONObject data = new JSONObject();
        data.put("method", method);
        data.put("client_type", "android");
        data.put("client_version", DeviceUtils.getAppVersion(CalravoApplication.getAppContext()));
        data.put("imei", DeviceUtils.getImei(CalravoApplication.getAppContext()));
        data.put("deviceId", AppPreferences.getInstance().getDeviceId(CalravoApplication.getAppContext()));
        data.put("package_name", CalravoApplication.getAppContext().getPackageName());
        data.put("channel", AppUtils.getChannel());
        // Default "1"; the shop detail, product list and collection builders remove this key.
        data.put("is_relevance_list", "1");
        data.put("xingeToken", AppPreferences.getInstance().getXingeToken(CalravoApplication.getAppContext()));
        // A null saved session token or user id is sent as an empty string rather than being
        // dropped.
        data.put("sessionId", AppManager.getInstance().getSavedToken() == null ? "" : AppManager.getInstance().getSavedToken());
        data.put("gender", AccountManager.getGender(CalravoApplication.getAppContext()));
        data.put("userId", AppManager.getInstance().getSavedUserId() == null ? "" : AppManager.getInstance().getSavedUserId());
        data.put("token", AccountManager.getAuthToken(CalravoApplication.getAppContext()));
        // The clock is read once so that the timeStamp field and the signature input carry the
        // same value; reading it twice could make them differ by a millisecond.
        long timestamp = System.currentTimeMillis();
        data.put("timeStamp", Long.valueOf(timestamp));
        // The signature re-reads app version, device id and IMEI, so it covers the same values
        // placed in client_version, deviceId and imei just above.
        data.put("sign",
                signRequest(DeviceUtils.getAppVersion(CalravoApplication.getAppContext()),
                        AppPreferences.getInstance().getDeviceId(CalravoApplication.getAppContext()),
                        DeviceUtils.getImei(CalravoApplication.getAppContext()), method, timestamp + ""));
        data.put("sdkVersion", Build.VERSION.RELEASE);
        data.put("net", NetworkUtils.getNetworkType(CalravoApplication.getAppContext()));
        data.put("screen", AppUtils.getScreenSize());
        return data;
    }

    /**
     * Joins the five strings with no separator and returns the uppercase MD5 hex. For example,
     * "3.1", "d1", "i9", "logout" and "1700" are hashed as "3.1d1i9logout1700".
     */
    private static String signRequest(String clientVersion, String deviceId, String imei,
            String method, String timeStamp) {
        String m = clientVersion + deviceId + imei + method + timeStamp + "";
        return FileMd5.getMd5(m).toUpperCase();
    }

    /**
     * The whole JSON text becomes the single form field "data", URL-encoded by AppUtils.urlEncode.
     */
    private static String wrapData(String data) {
        return "data=" + AppUtils.urlEncode(data);
    }

    public static String getShopCouponList(String shopId) {
        // Only shop_id is added to the base parameters.
        JSONObject data = createBaseParams("get_shop_couponlist");
        data.put("shop_id", shopId);
        return wrapData(data.toJSONString());
    }

    public static String acceptCouponVersioned(String couponId) {
        // Identical to acceptCoupon except for the added empty api_version field; both put the
        // coupon id under the same key.
        JSONObject data = createBaseParams("accpt_coupon");
        data.put("", couponId);
        data.put("api_version", "");
        return wrapData(data.toJSONString());
    }

    public static String acceptCoupon(String couponId) {
        // Same body as acceptCouponVersioned, without api_version.
        JSONObject data = createBaseParams("accpt_coupon");
        data.put("", couponId);
        return wrapData(data.toJSONString());
    }

    public static String getRefundingList(int page, int pageSize) {
        // Paging is sent as numbers under page and page_size.
        JSONObject data = createBaseParams("refunding_list");
        data.put("page", page);
        data.put("page_size", pageSize);
        return wrapData(data.toJSONString());
    }

    public static String getRefundableOrders(int page, int pageSize) {
        // Same paging fields as getRefundingList, under a different method.
        JSONObject data = createBaseParams("can_refund_orders");
        data.put("page", page);
        data.put("page_size", pageSize);
        return wrapData(data.toJSONString());
    }

    public static String getImInfo(List<String> shopIds) {
        // The ids are sent as a JSON array through toArray(), so shopIds must not be null.
        JSONObject data = createBaseParams("get_im_info");
        data.put("type", "1");
        data.put("list", shopIds.toArray());
        return wrapData(data.toJSONString());
    }

    public static String loginByPhone(String phone, String password, int update_verify_flag,
            String verify_code) {
        // api_version is fixed to "1.1", as in the other account methods below.
        JSONObject data = createBaseParams("login_by_phone");
        data.put("api_version", "1.1");
        data.put("phone_number", phone);
        // The password is hashed by two MD5 helpers. The FileMd5 result is always sent as
        // password, and the Md5Util result is added as verify only when the two strings differ, so
        // equal results send a single hash.
        String oldPass = Md5Util.md5(password);
        String newPass = FileMd5.getMd5(password);
        if (!oldPass.equals(newPass)) {
            data.put("verify", oldPass);
        }
        data.put("password", newPass);
        data.put("update_verify_flag", update_verify_flag);
        data.put("verify_code", verify_code);
        return wrapData(data.toJSONString());
    }

    public static String logout() {
        // Carries only the base parameters and api_version.
        JSONObject data = createBaseParams("logout");
        data.put("api_version", "1.1");
        return wrapData(data.toJSONString());
    }

    public static String resetPassword(String phone, String password, String code) {
        // Only the FileMd5 hash of the new password is sent, with the SMS code.
        JSONObject data = createBaseParams("reset_password");
        data.put("api_version", "1.1");
        data.put("phone_number", phone);
        data.put("sms_code", code);
        data.put("password", FileMd5.getMd5(password));
        return wrapData(data.toJSONString());
    }

    /**
     * The token argument replaces the base token, and the old password goes through the same
     * two-hash comparison as loginByPhone.
     */
    public static String changePhonePassword(String token, String oldPass, String newPass) {
        JSONObject data = createBaseParams("change_phone_password");
        data.put("api_version", "1.1");
        data.put("token", token);
        String oriPass = Md5Util.md5(oldPass);
        String newMd5Pass = FileMd5.getMd5(oldPass);
        if (!oriPass.equals(newMd5Pass)) {
            data.put("verify", oriPass);
        }
        data.put("old_password", newMd5Pass);
        // The new password is hashed only with FileMd5, with no verify counterpart.
        data.put("new_password", FileMd5.getMd5(newPass));
        return wrapData(data.toJSONString());
    }

    public static String editNickName(String token, Object param) {
        JSONObject data = createBaseParams("edit_info");
        data.put("api_version", "1.1");
        data.put("token", token);
        // user_info carries the new nick name together with the currently stored gender.
        JSONObject userInfo = new JSONObject();
        userInfo.put("nick_name", param);
        userInfo.put("gender", AccountManager.getGender(CalravoApplication.getAppContext()));
        data.put("user_info", userInfo);
        return wrapData(data.toJSONString());
    }

    /**
     * Sends only gender in user_info, taken from the argument rather than from stored account
     * data.
     */
    public static String editGender(String token, Object param) {
        JSONObject data = createBaseParams("edit_info");
        data.put("api_version", "1.1");
        data.put("token", token);
        JSONObject userInfo = new JSONObject();
        userInfo.put("gender", param);
        data.put("user_info", userInfo);
        return wrapData(data.toJSONString());
    }

    public static String editOccupation(String token, Object param) {
        JSONObject data = createBaseParams("edit_info");
        data.put("api_version", "1.1");
        data.put("token", token);
        // As in editNickName, the stored gender is sent next to the edited occupation.
        JSONObject userInfo = new JSONObject();
        userInfo.put("occupation", param);
        userInfo.put("gender", AccountManager.getGender(CalravoApplication.getAppContext()));
        data.put("user_info", userInfo);
        return wrapData(data.toJSONString());
    }

    public static String registerByPhone(String phone, String password, String code) {
        // The same FileMd5 password hash is sent twice, at the top level and inside user_info, and
        // the nick name and head image start empty.
        JSONObject data = createBaseParams("reg_user_by_phone");
        data.put("api_version", "1.1");
        data.put("phone_number", phone);
        data.put("sms_code", code);
        data.put("password", FileMd5.getMd5(password));
        JSONObject userInfo = new JSONObject();
        userInfo.put("password", FileMd5.getMd5(password));
        userInfo.put("nick_name", "");
        userInfo.put("head_image_url", "");
        userInfo.put("gender", AccountManager.getGender(CalravoApplication.getAppContext()));
        userInfo.put("occupation", AccountManager.getUserOccupation(CalravoApplication.getAppContext()));
        data.put("user_info", userInfo);
        return wrapData(data.toJSONString());
    }

    public static String requestVerifyCode() {
        // Carries only the base parameters and api_version.
        JSONObject data = createBaseParams("request_verify_code");
        data.put("api_version", "1.1");
        return wrapData(data.toJSONString());
    }

    public static String sendSmsCodeForReg(String phoneNumber, String imageVerifyCode,
            String verifyId, int updateVerifyCodeFlag) {
        // verifyId is sent as series_number and the update flag as verify_status.
        JSONObject data = createBaseParams("send_sms_code_for_reg");
        data.put("api_version", "1.1");
        data.put("phone_number", phoneNumber);
        data.put("image_verify", imageVerifyCode);
        data.put("series_number", verifyId);
        data.put("verify_status", updateVerifyCodeFlag);
        return wrapData(data.toJSONString());
    }

    public static String sendSmsCode(String phone, String code, String verifyId) {
        // This method uses the key phone, not phone_number, and sends no api_version.
        JSONObject data = createBaseParams("send_sms_code");
        data.put("phone", phone);
        data.put("image_verify", code);
        data.put("series_number", verifyId);
        return wrapData(data.toJSONString());
    }

    /**
     * The token prefers the stored auth token; when that is empty or null (TextUtils.isEmpty), the
     * temporary token is used instead. bind_type and the stored verify type must be non-null,
     * since equals is called on them.
     */
    public static String bindPhone(String bind_type, String phone, String verify_code) {
        Context ctx = CalravoApplication.getAppContext();
        JSONObject data = createBaseParams("bind_phone");
        data.put("phone", phone);
        data.put("code", verify_code);

        if (!TextUtils.isEmpty(AccountManager.getAuthToken(ctx))) {
            data.put("token", AccountManager.getAuthToken(ctx));
            Logger.info("login", "token1");
        } else {
            data.put("token", AccountManager.getTempToken(ctx));
            Logger.info("login", "token2");
        }

        // bind_type "PHONE" takes login_type and secret from the stored verify type; if that type
        // is none of the three checked values, both keys are left out.
        if (bind_type.equals("PHONE")) {
            if (AccountManager.getVerifyType(ctx).equals("qq")) {
                data.put("login_type", "QQ");
            } else if (AccountManager.getVerifyType(ctx).equals("weixin")) {

                data.put("login_type", "WEIXIN");
            } else if (AccountManager.getVerifyType(ctx).equals("")) {
                data.put("login_type", "");
            }
            data.put("bind_type", "PHONE");
            data.put("open_id", AccountManager.getOpenId(ctx));
            data.put("union_id", AccountManager.getUnionId(ctx));

            // The secret is chosen by the same verify-type test as login_type, so the two always
            // come from the same branch.
            if (AccountManager.getVerifyType(ctx).equals("qq")) {
                data.put("secret", ThirdPartyUtils.getQQAppKey());
            } else if (AccountManager.getVerifyType(ctx).equals("weixin")) {
                data.put("secret", ThirdPartyUtils.getWxAppKey());
            } else if (AccountManager.getVerifyType(ctx).equals("")) {
                data.put("secret", ThirdPartyUtils.getTaobaoAppSecret());
            }

        } else {
            // Any other bind_type is sent with login_type "PHONE", and the secret is picked from
            // bind_type itself; unmatched values send no secret.
            data.put("login_type", "PHONE");
            data.put("bind_type", bind_type);
            data.put("open_id", AccountManager.getOpenId(ctx));
            data.put("union_id", AccountManager.getUnionId(ctx));

            if (bind_type.equals("QQ")) {
                data.put("secret", ThirdPartyUtils.getQQAppKey());
            } else if (bind_type.equals("WEIXIN")) {
                data.put("secret", ThirdPartyUtils.getWxAppKey());
            } else if (bind_type.equals("")) {
                data.put("secret", ThirdPartyUtils.getTaobaoAppSecret());
            }

        }
        return wrapData(data.toJSONString());
    }

    public static String getOpenId() {
        // Carries only the base parameters.
        JSONObject data = createBaseParams("get_openid");
        return wrapData(data.toJSONString());
    }

    public static String verifySmsCode(String phoneNum, String smsCode) {
        // Sends the phone number and SMS code with api_version "1.1".
        JSONObject data = createBaseParams("verify_sms_code");
        data.put("api_version", "1.1");
        data.put("phone_number", phoneNum);
        data.put("sms_code", smsCode);
        return wrapData(data.toJSONString());
    }

    public static String getTokenStatus(String token) {
        // The token argument overrides the base token field.
        JSONObject data = createBaseParams("token_status");
        data.put("api_version", "1.1");
        data.put("token", token);
        return wrapData(data.toJSONString());
    }

    public static String renewToken(String token) {
        // Same body shape as getTokenStatus, with the renew_token method.
        JSONObject data = createBaseParams("renew_token");
        data.put("api_version", "1.1");
        data.put("token", token);
        return wrapData(data.toJSONString());
    }

    public static String registerByThirdParty(String type, String openId, String secret,
            String unionId, String nickName, String headImgURL, String gender) {
        // The provider type goes under the key 3rd_type, and the profile fields are nested in
        // user_info.
        JSONObject data = createBaseParams("reg_user_by_3rd");
        data.put("api_version", "");
        data.put("3rd_type", type);
        data.put("open_id", openId);
        data.put("secret", secret);
        data.put("union_id", unionId);

        JSONObject userInfo = new JSONObject();
        userInfo.put("nick_name", nickName);
        userInfo.put("head_image_url", headImgURL);
        userInfo.put("gender", gender);
        data.put("user_info", userInfo);

        return wrapData(data.toJSONString());
    }

    /**
     * 将商品添加到个人店铺中
     */
    public static String addProductToUserShop(String productId) {
        // Only product_id is added to the base parameters.
        JSONObject jsonObject = createBaseParams("add_product_to_usershop");
        jsonObject.put("product_id", productId);
        return wrapData(jsonObject.toJSONString());
    }

    /**
     * json must be the text of a JSON object. Its "method" value picks the base parameters and
     * signature, and every other key is copied over them, so an input key such as token replaces
     * the base value.
     */
    public static String buildRequestFromJson(String json) {
        JSONObject param = JSON.parseObject(json);

        String method = param.getString("method");
        JSONObject requestParam = createBaseParams(method);

        for (Map.Entry<String, Object> entry : param.entrySet()) {
            // "method" is skipped because createBaseParams has already set it, and the signature
            // was computed from it.
            if (!entry.getKey().equals("method")) {
                requestParam.put(entry.getKey(), entry.getValue());
            }
        }

        return wrapData(requestParam.toJSONString());
    }

    /**
     * 满减活动列表
     */
    public static String getFullCutList(String actId, int pageNo) {
        // actId and page are sent under camelCase and lowercase keys, as given.
        JSONObject jsonObject = createBaseParams("get_fullcut_list");
        jsonObject.put("actId", actId);
        jsonObject.put("page", pageNo);
        return wrapData(jsonObject.toJSONString());
    }

    /**
     * 获取店铺商品分类
     * 
     * @param shopId 店铺ID
     */
    public static String getShopClassificationList(String shopId) {
        // Only shop_id is added to the base parameters.
        JSONObject jsonObject = createBaseParams("shop_classification_list");
        jsonObject.put("shop_id", shopId);
        return wrapData(jsonObject.toJSONString());
    }

    public static String getBuyGiveList(String shopId, String shopOrderPrice, String shopName,
            String discountType) {
        // All four values are sent as strings under camelCase keys, unlike the snake_case shop_id
        // used elsewhere.
        JSONObject jsonObject = createBaseParams("get_buy_give_list");
        jsonObject.put("shopId", shopId);
        jsonObject.put("discountType", discountType);
        jsonObject.put("shopOrderPrice", shopOrderPrice);
        jsonObject.put("shopName", shopName);
        return wrapData(jsonObject.toJSONString());
    }

    /**
     * get_realname
     */
    public static String getRealName() {
        // Carries only the base parameters.
        JSONObject jsonObject = createBaseParams("get_realname");
        return wrapData(jsonObject.toJSONString());
    }

    /**
     * set_realname
     */
    public static String setRealName(String name, String card) {
        // The name and card go under realName and card.
        JSONObject jsonObject = createBaseParams("set_realname");
        jsonObject.put("realName", name);
        jsonObject.put("card", card);
        return wrapData(jsonObject.toJSONString());
    }

}
