/*
 * Loads the user's favorite shops page by page into one list, which the presenter and adapter read
 * through getItemList, and removes checked shops. For a logged-in user, shops are requested from
 * the server by page number. Otherwise, the shop ids for the current page come from the local
 * database and the request asks for those shops. Each successful page is appended and advances
 * page, and results and failures go to the callback set by the presenter. Removal goes to the
 * server for a logged-in user and to the local database otherwise.
 */
package com.calravo.purchase.favorite;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.bean.response.ShopInfo;
import com.calravo.purchase.microshop.bean.response.ShopList;

import java.util.ArrayList;
import java.util.List;

public class FavoriteShopLoader extends FavoriteLoader<ShopList, ShopInfo> {
    /**
     * Ids for the current page, read from the local database; used only to build the request for a
     * user who is not logged in.
     */
    private List<String> favoriteShopIds;
    private ArrayList<ShopInfo> shops = new ArrayList<ShopInfo>();
    /**
     * Read once at construction, so a later login or logout does not change how this loader
     * fetches or removes shops.
     */
    private boolean loggedIn = false;

    public FavoriteShopLoader() {
        loggedIn = AccountManager.isLoggedIn(CalravoApplication.getAppContext());
    }

    @Override
    protected ArrayList<ShopInfo> getItemList() {
        return shops;
    }

    @Override
    protected Class<ShopList> getResponseClass() {
        return ShopList.class;
    }

    @Override
    protected String getApiPath() {
        return ApiUrls.wxBaseUrlString;
    }

    @Override
    public void requestPage(String query) {
        // Load shops from db for non-member
        favoriteShopIds = StorageDbManager.getInstance(CalravoApplication.getAppContext()).getShopFavoritePage(page);
        // The ids are read before the base request runs, so buildRequestParams sees the ids for
        // this page.
        super.requestPage(query);
    }

    @Override
    protected void applyResponse(ShopList t) {
        // An empty or missing response only triggers onListEmpty when nothing is shown yet.
        // Otherwise the current list stays.
        if (t == null || t.getData() == null) {
            if (AppUtils.isListEmpty(shops)) {
                getCallback().onListEmpty();
            }
        } else {
            // A non-zero status is a server-side failure; the last argument tells the callback
            // whether shops are still shown.
            if (t.getStatus() != 0) {
                getCallback().onRequestFailed(t.getInfo(), "列表更新失败", !AppUtils.isListEmpty(shops));
            } else {
                // Page 1 replaces the list, which is how a refresh starts over; later pages
                // append.
                if (1 == page) {
                    shops.clear();
                }
                ShopList.ShopData data = t.getData();
                ArrayList<ShopInfo> pageItems = data.getList();
                if (pageItems != null) {
                    shops.addAll(pageItems);
                }
                // page advances only after a successful response; for example, loading page 1
                // leaves it at 2 for the next request.
                page++;
                // 收藏数据
                getCallback().onListLoaded(shops);
                // 是否可下拉加载
                hasMore = data.hasNext();
                if (!hasMore) {
                    getCallback().onLastPageLoaded();
                }
            }
        }
    }

    @Override
    protected void setItemsChecked(boolean checked) {
        for (int i = 0, size = shops.size(); i < size; i++) {
            ShopInfo shopInfo = shops.get(i);
            shopInfo.setChecked(checked);
        }
    }

    @Override
    protected int countChecked() {
        int count = 0;
        for (int i = 0; i < shops.size(); i++) {
            ShopInfo shopInfo = shops.get(i);
            if (shopInfo.isChecked()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Deletes the checked shops and does nothing when none are checked. Logged-in removal happens
     * later, in applyRemoveResponse. Local removal happens right away.
     */
    @Override
    protected void removeCheckedItems() {
        ArrayList<String> shopIds = new ArrayList<String>();
        ArrayList<ShopInfo> deleteItems = new ArrayList<ShopInfo>();
        for (int i = 0, size = shops.size(); i < size; i++) {
            ShopInfo shopInfo = shops.get(i);
            if (shopInfo.isChecked()) {
                deleteItems.add(shopInfo);
                shopIds.add(shopInfo.getShop_id());
            }
        }
        // With nothing checked, no request is made and no callback fires.
        if(shopIds.size() > 0) {
            // For a member, remove item async from server
            if (loggedIn) {
                requestRemove(MicroShopApi.removeShopCollection(shopIds.toArray()), deleteItems);
            } else {
                // For non-member, remove from db
                StorageDbManager.getInstance(CalravoApplication.getAppContext()).deleteShopFavorites(shopIds);
                // Local deletion happens in place, and the callback gets true only when no shops
                // are left, which makes the presenter reload.
                shops.removeAll(deleteItems);
                getCallback().onItemsRemoved(shops.isEmpty()); // need reload
            }
        }
    }

    @Override
    protected String buildRequestParams(String keyword) {
        return loggedIn ? MicroShopApi.getShopCollection(page)
                : MicroShopApi.getShopList(favoriteShopIds);
    }

    /**
     * On success, an emptied list resets to page 1. It reloads if the server reported more pages
     * and shows the empty state otherwise. On failure, the callback is told whether the list still
     * holds items.
     */
    @Override
    protected void applyRemoveResponse(ShopList shopList, ArrayList<ShopInfo> deletedItems) {
        if (shopList != null && shopList.getStatus() == 0) {
            // Items are removed only after the server reports status 0, so a failed request leaves
            // the list unchanged.
            getItemList().removeAll(deletedItems);
            if (getItemList().isEmpty()) {
                // Resetting to page 1 makes the following reload start from the first page.
                page = 1;
                if (hasMore) {
                    getCallback().onItemsRemoved(true);
                } else {
                    getCallback().onListEmpty();
                }
            } else {
                getCallback().onItemsRemoved(false);
            }
        } else {
            getCallback().onRequestFailed("", "删除收藏失败", !getItemList().isEmpty());
        }
    }
}
