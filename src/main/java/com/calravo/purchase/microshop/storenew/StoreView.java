/*
 * Contract that the store presenter and its request callbacks drive. It has separate hooks for
 * each request's status and network errors, loading and progress states, the empty, grid and list
 * displays, paging and favorite state. buildViewItems turns a page of products into rows of type T
 * that the presenter keeps.
 */
package com.calravo.purchase.microshop.storenew;

import com.android.volley.VolleyError;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;

import java.util.List;

public interface StoreView<T extends BaseViewBean> {

    void showShopStatusError(int status);
    void showProductStatusError(int status);
    void showListStatusError(int status);
    void showAllProductNetError(VolleyError error);
    void showShopNetError(VolleyError error);
    void showProductNetError(VolleyError error);
    void showProductListNetError(VolleyError error);
    void showFavoriteError(VolleyError error,boolean isFav);
    void showActionLoading();
    void showLoading();
    void hideProgress();
    void showEmptyView();
    void showProductGrid();
    void showProductListInfos();
    void showStatusMessage(int status);
    void showToast(int stringId);
    void showShopInfo();
    void reportNetError(VolleyError error);
    void reportStatusError(int status);
    /**
     * Called with (false, true) when no more pages remain, and with (true, false) while a next
     * page is loading.
     */
    void setPagingState(boolean enabled, boolean reachedEnd);
    void setFavorite(boolean isFav);
    void setTitle(String title);
    void refreshHeader();
    void finishActivity();
    List<T> buildViewItems(List<Product> products);
}
