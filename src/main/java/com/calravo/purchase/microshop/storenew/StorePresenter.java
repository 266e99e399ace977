/*
 * Holds a shop page's state and drives its requests. It reads the shop id and listing options from
 * a Bundle, sends shop-detail, product-list and paged listing requests through RequestManager, and
 * keeps the results in package-visible fields. The Store*Callback classes write those fields and
 * read them back. Paging relies on currentPage being the last page loaded and totalPages coming
 * from the latest reply; the callbacks accept only page currentPage + 1.
 */
package com.calravo.purchase.microshop.storenew;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.bean.response.AllProductModular;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.microshop.bean.response.ProductListInfo;
import com.calravo.purchase.microshop.bean.response.ProductListModular;
import com.calravo.purchase.microshop.bean.response.ShopModular;
import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the row type that the view builds from each product page; those rows are stored in
 * viewItems alongside products.
 */
public class StorePresenter<T extends BaseViewBean> {

    ShopModular.ShopData shopData;
    String shopId;
    private String trackId;
    private int staticId;
    ProductListModular.ProductListData productListData;
    private String title;
    /**
     * Products accumulated across pages by StoreAllProductCallback; cleared only by a refresh
     * reply.
     */
    ArrayList<Product> products = new ArrayList<>();
    List<T> viewItems = new ArrayList<>();
    ArrayList<ProductListInfo> productListInfos = new ArrayList<>();

    /**
     * Number of the last page loaded, 0 before any; the next request asks for currentPage + 1.
     */
    public int currentPage = 0;
    /**
     * Taken from each successful paged reply; starting at 1 lets the first page load.
     */
    int totalPages = 1;
    /**
     * Favorite flag; for logged-in users it decides whether toggleFavorite asks the server to add
     * or to remove.
     */
    public boolean isFav = false;
    StoreView<T> view;
    public int category;
    public int productType;
    public int sortType;
    public boolean salesMode;
    public int totalNum;
    public String imId;
    public ArrayList<String> serviceQqs;

    public StorePresenter(StoreView<T> view) {
        this.view = view;
    }

    /**
     * Accepts two input forms: a JSON query string with template SHOP, or plain extras. Either
     * way, an empty shopId shows an error toast and asks the view to finish.
     */
    public void parseQueryArgs(Bundle bundle) {
        String query = bundle.getString("query");
        String template = bundle.getString("template");
        if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(template) && template.equals("SHOP")) {
            try {
                JSONObject json = JSON.parseObject(query);
                shopId = json.getString("shopId");
                trackId = json.getString("trackId");
                staticId = AppUtils.toInt(json.getString("static_id"));
            } catch (Exception e) {
                Logger.error(e.getMessage());
                view.showToast(R.string.toaster_param_error);
                view.finishActivity();
            }
        } else {
            shopId = AppUtils.getBundleString(bundle, "shopId");
            trackId = AppUtils.getBundleString(bundle, "trackId");
            // Without a static_id extra this form uses 8, while initFromBundle and
            // initSalesFromBundle use 10.
            staticId = bundle.getInt("static_id", 8);
        }
        if (StringUtils.isEmpty(shopId)) {
            view.showToast(R.string.toaster_param_error);
            view.finishActivity();
        }
    }

    /**
     * Sets up the normal listing mode from extras: resets paging to page 0, clears salesMode, and
     * defaults type to ALL and sort to DEFAULT. A null bundle only shows a toast and changes
     * nothing. An empty shopId shows a toast, but the other fields are still set.
     */
    public void initFromBundle(Bundle bundle) {
        if (bundle == null) {
            view.showToast(R.string.request_param_error);
        } else {
            salesMode = false;
            currentPage = 0;
            isFav = bundle.getBoolean("isFav", false);
            title = bundle.getString("title");
            totalNum = bundle.getInt("totalNum", 0);
            shopId = bundle.getString("shopId");
            trackId = bundle.getString("trackId");
            productType = bundle.getInt("type", StoreConstants.TYPE.ALL.code);
            sortType = bundle.getInt("sort", StoreConstants.SORT.DEFAULT.code);
            category = bundle.getInt("category", 0);
            serviceQqs = bundle.getStringArrayList("service_qqs");
            imId = bundle.getString("im_id");
            staticId = bundle.getInt("static_id", 10);
            view.setTitle(title);
            if (TextUtils.isEmpty(shopId)) {
                view.showToast(R.string.request_param_error);
            }
        }
    }

    /**
     * Same as initFromBundle for the sales listing, except that sort defaults to SALES, salesMode
     * is set, and no title, favorite flag or service list is read.
     */
    public void initSalesFromBundle(Bundle bundle) {
        if (bundle == null) {
            view.showToast(R.string.request_param_error);
        } else {
            salesMode = true;
            currentPage = 0;
            shopId = bundle.getString("shopId");
            sortType = bundle.getInt("sort", StoreConstants.SORT.SALES.code);
            productType = bundle.getInt("type", StoreConstants.TYPE.ALL.code);
            category = bundle.getInt("category", 0);
            totalNum = bundle.getInt("totalNum", 0);
            trackId = bundle.getString("trackId");
            staticId = bundle.getInt("static_id", 10);
            imId = bundle.getString("im_id");
        }
    }

    /**
     * Shows the full loading state and requests shop detail; StoreShopCallback stores the reply in
     * shopData.
     */
    public void loadShopInfo() {
        view.showLoading();
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, MicroShopApi.getShopDetail(getShopId()), ShopModular.class, new StoreShopCallback(this));
    }

    /**
     * Only for guests: the local favorites table overrides the flag from the server reply.
     * Logged-in users keep the value set from shopData.
     */
    protected void checkFavoriteState(String shopId) {
        if (!AccountManager.isLoggedIn(CalravoApplication.getAppContext())) {
            if (StorageDbManager.getInstance(CalravoApplication.getAppContext()).isShopFavorite(shopId)) {
                setFav(true);
            } else {
                setFav(false);
            }
        }
    }

    public String getShopId() {
        return shopId == null ? "" : shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getTrackId() {
        return trackId == null ? "" : trackId;
    }

    public int getStaticId() {
        return staticId;
    }

    public ShopModular.ShopData getShopData() {
        return shopData;
    }

    public ProductListModular.ProductListData getProductListData() {
        return productListData;
    }

    public ArrayList<Product> getProducts() {
        return products;
    }

    public List<T> getViewItems() {
        return viewItems;
    }

    public ArrayList<ProductListInfo> getProductListInfos() {
        return productListInfos;
    }

    public void loadProductList() {
        view.showLoading();
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, MicroShopApi.getShopProductList(getShopId()), ProductListModular.class, new StoreProductListCallback(this));
    }

    /**
     * Loads the next page of all products, or page targetPage when it is 0 or more; a negative
     * targetPage keeps the current position. Example: with currentPage 2 and targetPage 5,
     * currentPage moves to 4, so page 5 is requested. Without refresh, asking past the last page
     * only marks paging as finished.
     */
    public void loadAllProducts(boolean refresh, int targetPage) {
        if (targetPage >= 0 && targetPage != currentPage + 1) {
            currentPage = targetPage - 1;
        }
        if(!refresh && currentPage + 1 > totalPages) {
            view.setPagingState(false, true);
            return;
        }
        // The first page uses the full loading view. A refresh restarts from page 0 without it, so
        // page 1 is requested and the callback replaces the lists. Later pages show the paging
        // indicator instead.
        if(!refresh && currentPage == 0) {
            view.showLoading();
        }else if(refresh) {
            currentPage = 0;
        } else {
            view.setPagingState(true, false);
        }
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, MicroShopApi.getProductAllList(getShopId(), currentPage + 1, productType, sortType, category), AllProductModular.class, new StoreAllProductCallback(this, refresh));
    }

    /**
     * Same paging rules as loadAllProducts, but the reply goes to productListInfos through
     * StoreProductListInfoCallback, and the category filter is always sent as 0.
     */
    public void loadProductListPage(boolean refresh,int targetPage) {
        if (targetPage >= 0 && targetPage != currentPage + 1) {
            currentPage = targetPage - 1;
        }
        if(!refresh && currentPage + 1 > totalPages) {
            view.setPagingState(false, true);
            return;
        }
        if(!refresh && currentPage == 0) {
            view.showLoading();
        }else if (refresh){
            currentPage = 0;
        } else {
            view.setPagingState(true, false);
        }
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, MicroShopApi.getProductAllList(getShopId(), currentPage + 1, productType, sortType, 0), ProductListModular.class, new StoreProductListInfoCallback(this, refresh));
    }

    public void setFav(boolean isFav) {
        this.isFav = isFav;
        if (getShopData() != null && getShopData().getShop() != null) {
            getShopData().getShop().setFav(isFav);
        }
    }

    /**
     * Guests toggle against the local favorites table and see the result at once. Logged-in users
     * send the opposite of isFav to the server; isFav is not changed here, and
     * StoreFavoriteCallback sets the view from the reply.
     */
    public void toggleFavorite() {
        view.showActionLoading();
        ArrayList<String> list = new ArrayList<String>();
        list.add(getShopId());
        if (!AccountManager.isLoggedIn(CalravoApplication.getAppContext())) {
            if (StorageDbManager.getInstance(CalravoApplication.getAppContext()).isShopFavorite(getShopId())) {
                StorageDbManager.getInstance(CalravoApplication.getAppContext()).deleteShopFavorites(list);
                isFav = false;
            } else {
                StorageDbManager.getInstance(CalravoApplication.getAppContext()).insertShopFavorite(getShopId());
                isFav = true;
            }
            view.hideProgress();
            view.setFavorite(isFav);
        } else {
            RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, MicroShopApi.updateShopCollection(list, isFav ? false : true), ShopModular.class, new StoreFavoriteCallback(this));
        }
    }
}
