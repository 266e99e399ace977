/*
 * Fetches, syncs and deletes cart contents for the presenter, using the server or the local
 * database depending on login state. Logged-in users page through the server cart. Guests page
 * through shops stored in the local database, and those products are then sent to the server to be
 * checked. Paging lives in pageIndex and totalPages: requestCartList resets them,
 * buildNextPageRequest advances them, and the callbacks write results back into them and into
 * osProductUrl. The cart count is cached in preferences under goodscartNum and is rewritten after
 * server list replies, deletes and local database changes.
 */
package com.calravo.purchase.microshop.goodscart;

import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.model.CouponResponse;
import com.calravo.purchase.app.model.Model;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.storage.db.autogen.Product;
import com.calravo.purchase.app.storage.db.autogen.Shop;
import com.calravo.purchase.microshop.bean.ProductBaseBean;
import com.calravo.purchase.microshop.bean.ShopDetail;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.model.ProductModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车的网络请求以及数据处理
 */
public class GoodsCartModel {

    /**
     * Callbacks created by this model report their results through this field.
     */
    GoodsCartListPresenter presenter;
    /**
     * Set from each successful cart list reply and returned by getOrderConfirmUrl; null until
     * then.
     */
    String osProductUrl;
    /**
     * Number of pages already loaded. 0 means none, so the next request asks for page pageIndex +
     * 1.
     */
    int pageIndex = 0;
    /**
     * Starts at 1 so the first request passes the pageIndex >= totalPages check in
     * buildNextPageRequest.
     */
    int totalPages = 1;

    public GoodsCartModel(GoodsCartListPresenter cartListPresenter) {
        this.presenter = cartListPresenter;
    }

    /**
     * refreshType 0 or 1 restarts from the first page; any other value continues from the current
     * page. When no request is built, the presenter is told at once that loading ended, with the
     * last-page flag set. That happens when the last page has been reached, or for a guest whose
     * current stored page is empty.
     */
    public void requestCartList(boolean forceReload, int refreshType) {
        // 重置分页状态
        if (refreshType == 1 || refreshType == 0) {
            pageIndex = 0;
            totalPages = 1;
        }
        // forceReload is used both as the login flag for building the request and as the
        // first-page flag for the callback.
        String postString = buildNextPageRequest(forceReload, refreshType);
        if (postString != null) {
            RequestManager
                    .getInstance()
                    .requestDefault(ApiUrls.wxBaseUrlString, postString, Model.class,
                            new CartListCallback(this, forceReload, refreshType));
        } else {
            presenter.onCartListLoaded(true, null, null, null, null, refreshType);
        }
    }

    /**
     * 发送请求，获取商品的详细信息
     *
     * @param productId 商品id
     * @param skuId     skuid
     */
    public void requestProduct(String productId, String skuId) {
        // The reply goes to ProductDetailCallback, which links attribute values to their keys
        // before handing the product to the presenter.
        RequestManager
                .getInstance()
                .requestDefault(ApiUrls.wxBaseUrlString,
                        MicroShopApi.getProductDetail(5,
                                productId, skuId), Model.class,
                        new ProductDetailCallback(this));
    }

    /**
     * Sends only products whose SKU or quantity changed, as chosen by buildProductPairs. With no
     * changes the presenter gets success at once. For guests it gets the result of the local
     * database write; logged-in users send old/new pairs to the server.
     */
    public void syncCart(boolean loginState, List<OrderModel> orderList) {
        List<List<ProductBaseBean>> products = buildProductPairs(orderList);

        if (products.isEmpty()) {
            presenter.onCartSynced(true);
        } else {
            if (!loginState) {
                boolean success = saveProductsToDb(products);
                presenter.onCartSynced(success);
            } else {
                RequestManager
                        .getInstance()
                        .requestDefault(ApiUrls.wxBaseUrlString,
                                MicroShopApi.updateGoodsCart(products),
                                Model.class,
                                new CartSyncCallback(this));
            }
        }
    }

    /**
     * Builds one two-element list per changed product: index 0 is the original bean and index 1 a
     * new bean initialised from the edited model. A product is skipped when it equals its origin
     * info and its buy count string is unchanged; a count edited from "1" to "3" yields one pair.
     * orderList must not be null.
     */
    private List<List<ProductBaseBean>> buildProductPairs(List<OrderModel> orderList) {
        List<List<ProductBaseBean>> result = new ArrayList<List<ProductBaseBean>>();
        for (OrderModel orderModel : orderList) {
            List<ProductModel> productList = orderModel.getProduct_list();
            if (productList != null) {
                for (ProductModel pModel : productList) {
                    if (pModel.equals(pModel.getOriginProductInfo())
                            && pModel.getBuy_num().equals(pModel.getOriginProductInfo().getBuy_num())) {
                        continue;
                    }
                    List<ProductBaseBean> itemPair = new ArrayList<ProductBaseBean>();
                    itemPair.add(pModel.getOriginProductInfo());
                    ProductBaseBean bean = new ProductBaseBean();
                    bean.init(pModel);
                    itemPair.add(bean);
                    result.add(itemPair);
                }
            }
        }
        return result;
    }

    /**
     * 删除商品
     */
    public void deleteSelectedProducts(boolean loginState, List<OrderModel> orderList) {
        ArrayList<ProductBaseBean> deleteList = new ArrayList<ProductBaseBean>();
        if (orderList != null && !orderList.isEmpty()) {
            for (OrderModel orderModel : orderList) {
                List<ProductModel> productList = orderModel.getProduct_list();
                if (productList == null) {
                    continue;
                }
                for (ProductModel pModel : productList) {
                    if (pModel.isEditModelSelected()) {
                        deleteList.add(pModel.getOriginProductInfo());
                    }
                }
            }
        }
        if (!loginState) {
            for (ProductBaseBean bean : deleteList) {
                StorageDbManager.getInstance(CalravoApplication.getAppContext()).deleteProduct(
                        toProduct(bean));
            }
            presenter.onProductsDeleted(true);
        } else {
            RequestManager
                    .getInstance()
                    .requestDefault(ApiUrls.wxBaseUrlString,
                            MicroShopApi.clearGoods(deleteList), Model.class,
                            new CartDeleteCallback(this, deleteList));
        }
    }

    /**
     * Subtracts delta from the cached count, clamps the result at 0, then stores and returns it; a
     * count of 2 less 5 stores 0.
     */
    long decreaseGoodscartNum(int delta) {
        long num = PrefsUtils.getLong(CalravoApplication.getAppContext(), "goodscartNum", 0L);
        num -= delta;
        num = num >= 0 ? num : 0;
        PrefsUtils.putLong(CalravoApplication.getAppContext(), "goodscartNum", num);
        return num;
    }

    /**
     * Applies changed pairs to the local database: every original row is deleted, and one new row
     * is added per product id plus SKU id. When two pairs share a key, their buy counts are summed
     * onto the first new row, so edits to 2 and 3 of the same SKU store one row of 5. The count
     * cache is then reset to the stored product count. Any exception, such as a non-numeric buy
     * count, makes it return false.
     */
    private boolean saveProductsToDb(List<List<ProductBaseBean>> products) {
        try {
            List<Product> deleteList = new ArrayList<Product>();
            List<Product> addList = new ArrayList<Product>();
            Map<String, Product> map = new HashMap<String, Product>();
            for (List<ProductBaseBean> pair : products) {
                ProductBaseBean originPb = pair.get(0);
                ProductBaseBean newPb = pair.get(1);
                Product newProduct = toProduct(newPb);
                Product oldProduct = toProduct(originPb);
                // The key is the plain concatenation of product id and SKU id, with no separator.
                String key = newProduct.getProduct_id() + newProduct.getProduct_sku_id();
                if (map.containsKey(key)) {
                    Product orgProduct = map.get(key);
                    int old = Integer.parseInt(orgProduct.getBuy_num());
                    orgProduct.setBuy_num(""
                            + (old + Integer.parseInt(newProduct.getBuy_num())));
                } else {
                    map.put(key, newProduct);
                    addList.add(newProduct);
                }
                deleteList.add(oldProduct);
            }
            StorageDbManager.getInstance(CalravoApplication.getAppContext()).deleteProducts(deleteList);
            StorageDbManager.getInstance(CalravoApplication.getAppContext()).saveProducts(addList);
            adjustGoodscartNum(0);
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Copies the ids, buy count and version, and wraps the shop id in a Shop.
     */
    private Product toProduct(ProductBaseBean bean) {
        Product product = new Product();
        product.setProduct_id(bean.getProduct_id());
        product.setBuy_num(bean.getBuy_num());
        product.setProduct_sku_id(bean.getProduct_sku_id());
        product.setVersion(bean.getVersion());
        Shop shop = new Shop();
        shop.setShop_id(bean.getShop_id());
        product.setShop(shop);
        return product;
    }

    /**
     * Turns pages of stored products, grouped one inner list per shop, into OrderModels for the
     * check request. Null or empty groups are skipped, and every product takes the shop id of its
     * group's first product.
     */
    private List<OrderModel> toOrderModels(List<List<Product>> productList) {
        List<OrderModel> result = new ArrayList<OrderModel>();
        if (productList != null && !productList.isEmpty()) {
            for (List<Product> innerArray : productList) {
                if (innerArray == null || innerArray.isEmpty()) {
                    continue;
                }
                ShopDetail detail = new ShopDetail();
                detail.setId(innerArray.get(0).getShop_id());
                ArrayList<ProductModel> innerList = new ArrayList<ProductModel>();
                for (Product product : innerArray) {
                    ProductModel pmodel = new ProductModel();
                    pmodel.setBuy_num(product.getBuy_num());
                    pmodel.setProduct_id(product.getProduct_id());
                    pmodel.setVersion(product.getVersion());
                    pmodel.setProduct_sku_id(product.getProduct_sku_id());
                    pmodel.setShop_id(detail.getId());
                    innerList.add(pmodel);
                }
                OrderModel orderModel = new OrderModel();
                orderModel.setShop_info(detail);
                orderModel.setProduct_list(innerList);
                result.add(orderModel);
            }
        }
        return result;
    }

    /**
     * Returns null once every page is loaded. Logged-in users get a server request for the next
     * page of 10. For guests, totalPages is recomputed from the stored shop count, rounding up: 25
     * shops at 10 per page gives (25 + 10) / 10 = 3, and 20 gives 2. The cached count is then
     * reset and the current page of stored products is read. pageIndex advances only if that page
     * has products, which are then sent to the server to be checked.
     */
    private String buildNextPageRequest(boolean loginState, int refreshType) {
        String postString = null;
        if (pageIndex >= totalPages) {
            // had reached the last page
        } else {
            if (loginState) {
                // now request the server for next page goods cart list
                postString = MicroShopApi.getGoodsCart(pageIndex + 1, 10);
            } else {
                int pageSize = StorageDbManager.getInstance(CalravoApplication.getAppContext())
                        .getShopPageSize();
                int shopCount = (int) StorageDbManager.getInstance(CalravoApplication.getAppContext())
                        .getShopCount();
                totalPages = shopCount % pageSize == 0 ? shopCount / pageSize : (shopCount + pageSize)
                        / pageSize;
                List<List<Product>> productList = StorageDbManager
                        .getInstance(CalravoApplication.getAppContext()).queryShopProductPage(
                                pageIndex);
                adjustGoodscartNum(0);
                if (productList != null && !productList.isEmpty()) {
                    pageIndex++;
                    List<OrderModel> orderModels = toOrderModels(productList);
                    postString = MicroShopApi.checkGoodsCart(orderModels);
                }
            }
        }
        return postString;
    }

    /**
     * Sets the cached count to the local database's product count plus delta, never below 0; both
     * callers pass 0.
     */
    private void adjustGoodscartNum(int delta) {
        long productCount = StorageDbManager.getInstance(CalravoApplication.getAppContext()).getProductCount();
        long num = productCount;
        num += delta;
        num = num >= 0 ? num : 0;
        PrefsUtils.putLong(CalravoApplication.getAppContext(), "goodscartNum", num);
    }

    /**
     * 获取红包列表
     */
    public void requestCouponList() {
        RequestManager
                .getInstance()
                .requestDefault(ApiUrls.wxBaseUrlString,
                        MicroShopApi.buildShopOrderRequest("get_order_coupon_list", "0",
                                "1", null), CouponResponse.class, new CouponListCallback(this));
    }

    /**
     * Null until a cart list reply has set it.
     */
    public String getOrderConfirmUrl() {
        return osProductUrl;
    }
}
