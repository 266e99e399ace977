/*
 * Reacts to login-type events and upload events by refreshing user info, writing session cookies
 * for the shop web host, and pushing locally stored cart products, addresses, orders and shop
 * favorites to the server. Each upload method builds an anonymous DataUploadTask that supplies
 * four things: how to read a page of local rows, how to build the request through MicroShopApi,
 * which response class to parse, and which delete list receives the server's result. The task is
 * then started with an empty Intent. Every upload is skipped unless an auth token exists and the
 * matching local table has at least one row. Callers reach the single shared instance through
 * getInstance.
 */
package com.calravo.purchase.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.calravo.core.utils.device.DeviceUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.net.NetUtil;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.account.PersonalEvent;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.main.UploadEvent;
import com.calravo.purchase.microshop.bean.response.AddAddressResponse;
import com.calravo.purchase.microshop.bean.response.AddGoodsCartResponse;
import com.calravo.purchase.microshop.bean.response.ShopList;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.personal.presenter.DataUploadTask;
import com.calravo.purchase.webview.JSParams;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

/**
 * 第三方统一入口
 * 
 */
public class ThirdPartyManager {

    /**
     * Lazily created by getInstance; the class holds no other state.
     */
    private static ThirdPartyManager sInstance = null;

    private ThirdPartyManager() {
    }

    /**
     * synchronized so two threads calling at once cannot each build an instance; the first call
     * constructs it and every later call returns the same object.
     */
    public static synchronized ThirdPartyManager getInstance() {
        if (sInstance == null) {
            sInstance = new ThirdPartyManager();
        }
        return sInstance;
    }

    /**
     * 第三方登录
     */
    public void onThirdPartyEventOnMainThread(ThirdParty thirdParty) {
        if (thirdParty == null) {
            return;
        }
        // The five login kinds and a successful phone bind share one path; any other value does
        // nothing.
        switch (thirdParty) {
        case LOGIN_BY_WECHAT:
        case LOGIN_BY_TAOBAO:
        case LOGIN_BY_PHONE:
        case LOGIN_BY_QQ:
        case LOGIN_BY_WEB:
        case BIND_PHONE_SUCCESS:
            // The user info refresh is posted first, cookies are written before any upload task is
            // started, and the web page is told about the login last.
            EventBus.getDefault().post(PersonalEvent.UPDATE_USER_INFO);
            syncCookies();
            uploadGoodsCartList();
            uploadLocalAddress();
            uploadOrderList();
            uploadShopFavList();
            jsShopLoginCallBack();
            break;
        default:
            break;
        }
    }

    /**
     * 数据操作
     */
    public void onUploadEventOnMainThread(UploadEvent uploadEvent) {
        if (uploadEvent == null) {
            return;
        }
        // Unlike the login path, each upload event starts just one kind of upload and leaves
        // cookies untouched.
        switch (uploadEvent) {
        case UPLOAD_ORDER_LISTS:
            uploadOrderList();
            break;
        case UPLOAD_ADDRESS_LIST:
            uploadLocalAddress();
            break;
        case UPLOAD_SHOPPING_CART_LIST:
            uploadGoodsCartList();
            break;
        default:
            break;
        }
    }

    public void syncCookies() {
        // Uses the fixed shop host when the caller names none.
        syncCookies(".shop.example");
    }

    /**
     * 同步cookies
     */
    public void syncCookies(String host) {
        Logger.error("syncCookies", "host" + host);

        // Each call writes one name=value cookie. The token, version name, IMEI and package name
        // are all read at call time, so calling again after a login or token change rewrites them
        // with current values.
        NetUtil.setCookie(CalravoApplication.getAppContext(), host, "access_token="
                + AccountManager.getAuthToken(CalravoApplication.getAppContext()));
        NetUtil.setCookie(CalravoApplication.getAppContext(), host, "client_type=Android");
        NetUtil.setCookie(CalravoApplication.getAppContext(), host, "client_version=" + DeviceUtils.getVersionName(CalravoApplication.getAppContext()));
        NetUtil.setCookie(CalravoApplication.getAppContext(), host, "imei=" + DeviceUtils.getImei(CalravoApplication.getAppContext()));
        NetUtil.setCookie(CalravoApplication.getAppContext(), host, "package_name=" + AppUtils.getAppPackageName());
    }
    
    /**
     * 上传商品购物车列表
     */
    private void uploadGoodsCartList() {
        // Both checks must hold: there is no upload without a token, and no task is created when
        // the local product table is empty.
        if (!TextUtils.isEmpty(AccountManager.getAuthToken(CalravoApplication.getAppContext()))
                && StorageDbManager.getInstance(CalravoApplication.getAppContext()).getProductCount() > 0) {
            new DataUploadTask<com.calravo.purchase.app.storage.db.autogen.Product, AddGoodsCartResponse>(
                    "product-upload") {
                @Override
                protected List<com.calravo.purchase.app.storage.db.autogen.Product> getUploadDataList(int startID) {
                    return StorageDbManager.getInstance(CalravoApplication.getAppContext()).queryProductPage(startID);
                }

                @Override
                protected void deleteData(List<com.calravo.purchase.app.storage.db.autogen.Product> dataList) {
                    StorageDbManager.getInstance(CalravoApplication.getAppContext()).deleteProducts(dataList);
                }

                @Override
                protected String param(
                        List<com.calravo.purchase.app.storage.db.autogen.Product> dataList) {
                    return MicroShopApi.addProductsToCart(dataList);
                }

                @Override
                protected Class<AddGoodsCartResponse> getResopnseClazz() {
                    return AddGoodsCartResponse.class;
                }

                @Override
                protected void addToDelList(AddGoodsCartResponse response) {
                    // The server's result list goes to the order delete list, the same list the
                    // order upload feeds.
                    addToOrderDelList(response.getData().getResult());
                }
            }.sendMessage(new Intent());
        }
    }

    /**
     * 上传本地收货地址
     */
    private void uploadLocalAddress() {
        // Same guard as the cart upload, here against the stored address count.
        if (!TextUtils.isEmpty(AccountManager.getAuthToken(CalravoApplication.getAppContext()))
                && StorageDbManager.getInstance(CalravoApplication.getAppContext()).getAddressCount() > 0) {
            new DataUploadTask<CustomerAddress, AddAddressResponse>("address-upload") {
                @Override
                protected List<CustomerAddress> getUploadDataList(int startID) {
                    List<CustomerAddress> list = null;
                    try {
                        // Addresses are not paged: only the first request (startID 0) gets the
                        // whole list, and any later startID returns null.
                        if (startID == 0) {
                            list = StorageDbManager.getInstance(CalravoApplication.getAppContext())
                                    .getAddressList();
                        }
                    } catch (ClassNotFoundException e) {
                        // Read failures are only logged; the method then returns null instead of
                        // throwing.
                        Logger.warn(e.getMessage());
                        Logger.info("address-upload ClassNotFoundException");
                    } catch (IOException e) {
                        Logger.warn(e.getMessage());
                        Logger.info("address-upload IOException");
                    }
                    return list;
                }

                @Override
                protected void deleteData(List<CustomerAddress> dataList) {
                    StorageDbManager.getInstance(CalravoApplication.getAppContext()).deleteAddresses(dataList);
                }

                @Override
                protected String param(List<CustomerAddress> dataList) {
                    return MicroShopApi.addAddress(dataList);
                }

                @Override
                protected Class<AddAddressResponse> getResopnseClazz() {
                    return AddAddressResponse.class;
                }

                @Override
                protected void addToDelList(AddAddressResponse response) {
                    // The server's result list goes to the address delete list.
                    addToAddressDelList(response.getData().getResult());
                }
            }.sendMessage(new Intent());
        }
    }

    /**
     * 上传订单列表
     */
    private void uploadOrderList() {
        // Same guard, here against the stored order count.
        if (!TextUtils.isEmpty(AccountManager.getAuthToken(CalravoApplication.getAppContext()))
                && StorageDbManager.getInstance(CalravoApplication.getAppContext()).getOrderCount() > 0) {
            new DataUploadTask<com.calravo.purchase.app.storage.db.autogen.Order, AddGoodsCartResponse>(
                    "order-upload") {
                @Override
                protected List<com.calravo.purchase.app.storage.db.autogen.Order> getUploadDataList(
                        int startID) {
                    return StorageDbManager.getInstance(CalravoApplication.getAppContext()).queryOrderPage(
                            startID);
                }

                @Override
                protected void deleteData(List<com.calravo.purchase.app.storage.db.autogen.Order> dataList) {
                    StorageDbManager.getInstance(CalravoApplication.getAppContext()).deleteOrders(dataList);
                }

                @Override
                protected String param(
                        List<com.calravo.purchase.app.storage.db.autogen.Order> dataList) {
                    // Orders are sent through getBelongingOrders, and the response is parsed as
                    // AddGoodsCartResponse, as the cart upload does.
                    return MicroShopApi.getBelongingOrders(dataList);
                }

                @Override
                protected Class<AddGoodsCartResponse> getResopnseClazz() {
                    return AddGoodsCartResponse.class;
                }

                @Override
                protected void addToDelList(AddGoodsCartResponse response) {
                    addToOrderDelList(response.getData().getResult());
                }
            }.sendMessage(new Intent());
        }
    }

    /**
     * 上传微店收藏
     */
    private void uploadShopFavList() {
        if (!TextUtils.isEmpty(AccountManager.getAuthToken(CalravoApplication.getAppContext()))
                && StorageDbManager.getInstance(CalravoApplication.getAppContext()).getShopFavoriteCount() > 0) {
            // Shop favorites are stored as plain strings, so the task's item type is String.
            new DataUploadTask<String, ShopList>("shopFav_upload") {
                @Override
                protected List<String> getUploadDataList(int startID) {
                    return StorageDbManager.getInstance(CalravoApplication.getAppContext()).getShopFavoritePage(
                            startID);
                }

                @Override
                protected void deleteData(List<String> dataList) {
                    StorageDbManager.getInstance(CalravoApplication.getAppContext()).deleteShopFavorites(
                            dataList);
                }

                @Override
                protected String param(List<String> dataList) {
                    // The second argument is fixed to true for every page sent.
                    return MicroShopApi.updateShopCollection(dataList, true);
                }

                @Override
                protected Class<ShopList> getResopnseClazz() {
                    return ShopList.class;
                }

                @Override
                protected void addToDelList(ShopList response) {
                    // Only the entries the server reports through getAdded go to the favorites
                    // delete list.
                    addToShopFavDelList(response.getData().getAdded());
                }
            }.sendMessage(new Intent());
        }
    }

    /**
     * js登录回调
     */
    private void jsShopLoginCallBack() {
        // Builds the message sent after login: method shopLogin, code 0 and the client info
        // string, then posts it on the default EventBus.
        JSParams jsParams = new JSParams();
        jsParams.setMethod("shopLogin");
        jsParams.setCode(0);
        jsParams.setValue(ApiParams.buildClientInfo());
        EventBus.getDefault().post(jsParams);
    }

    public void showAdOrRefreshToken(Activity activity) {
        // With a null activity nothing happens; otherwise the only work is a login check through
        // AccountManager.
        if (activity != null) {
            AccountManager.verifyLogin(activity);
        }
    }

}
