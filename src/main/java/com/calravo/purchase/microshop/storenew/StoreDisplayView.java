/*
 * View contract for a store screen that receives already-parsed shop data to render: products,
 * product-list data, activity info, a coupon, the title and store info. It also receives the
 * favorite state and a refreshing flag, and has hooks to clear its content and dismiss loading.
 */
package com.calravo.purchase.microshop.storenew;

import com.calravo.core.view.BaseView;
import com.calravo.purchase.microshop.bean.ShopCoupon;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.microshop.bean.response.ProductListInfo;
import com.calravo.purchase.microshop.bean.response.ProductListModular;
import com.calravo.purchase.microshop.bean.response.ShopModular;
import com.calravo.purchase.microshop.storenew.view.StoreInfoView;

import java.util.ArrayList;

public interface StoreDisplayView extends BaseView{
    public void showProducts(ArrayList<Product> products);

    public void showProductListData(ProductListModular.ProductListData data);

    public void showActivityInfo(ShopModular.ShopData.ShopActivityInfo shopActivityInfo);

    public void showCoupon(ShopCoupon coupon);

    public void showTitle(String title);

    public void showStoreInfo(StoreInfoView.ShopInfo2 shopInfo);

    public void setFavoriteState(boolean isFavorite);
    public void showProductListInfos(ArrayList<ProductListInfo> infos);
    public void showRefreshing(boolean isRefreshing);
    public void clearContent();

    public void dismissLoading();

}
