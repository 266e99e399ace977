/*
 * Connects FavoriteView to a FavoriteShopLoader. User actions are passed on to the loader, and as
 * the loader's callback it turns load, removal and error results into view and adapter updates.
 * The adapter is created on the first onListLoaded and afterwards refreshed with the loader's item
 * list, so helpers that touch shopAdapter rely on that first load having happened. Entering edit
 * mode clears the selection, switches the adapter's check mode and calls setPagingState(false,
 * false). A removal that empties the list leaves edit mode and reloads.
 */
package com.calravo.purchase.favorite;

import android.content.Intent;
import android.view.View;

import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;
import com.calravo.purchase.app.model.FavoriteGoodResponse;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.bean.response.ShopInfo;
import com.calravo.purchase.microshop.bean.response.ShopList;
import com.calravo.purchase.microshop.storenew.activity.StoreActivity;
import com.calravo.purchase.microshop.storenew.activity.StoreNewActivity;
import com.calravo.purchase.statistic.culiustat.AdStatHelper;
import com.calravo.purchase.statistic.tracking.UmengStat;

import java.util.ArrayList;
import java.util.List;

/**
 * Handle fav shop list interaction
 */
public class FavoriteShopPresenter extends FavoritePresenter {
    /**
     * Created lazily in onListLoaded and null until then.
     */
    private FavoriteShopAdapter shopAdapter;
    private FavoriteShopLoader shopModel;

    public FavoriteShopPresenter(FavoriteView favoriteView) {
        view = favoriteView;
        shopModel = new FavoriteShopLoader();
        shopModel.setCallback(this);
    }

    @Override
    protected void showFirstLoading() {
    }

    @Override
    public void onLoadStart() {
        // Dismiss error view
        if (emptyView != null) {
            emptyView.dismiss();
        }
        showActionLoading();
    }

    @Override
    public void onRefreshButtonClick(View v) {
        shopModel.refresh(getQuery());
    }

    @Override
    public FavoriteLoader<ShopList, ShopInfo> getLoader() {
        return shopModel;
    }

    @Override
    public void loadFirstPage() {
        // Load first page
        shopModel.requestPage(getQuery());
    }

    /**
     * Does nothing with no shops. Otherwise it toggles edit mode, with editMode holding the
     * edit-mode flag.
     */
    @Override
    public void toggleEditMode() {
        if (AppUtils.isListEmpty(shopModel.getItemList())) {
            // Skip when data list is empty
            return;
        }
        if (editMode) {
            exitEditMode();
        } else {
            enterEditMode();
        }
    }

    private void exitEditMode() {
        editMode = false;
        shopAdapter.setCheckMode(editMode);
        view.exitEditMode();
    }

    private void enterEditMode() {
        // Show checkbox on editing
        editMode = true;
        // Edit mode always starts with nothing selected, clearing flags left from an earlier
        // session.
        allSelected = false;
        setAllSelected(false);
        shopAdapter.setCheckMode(editMode);
        view.enterEditMode();
        setPagingState(false, false);
    }

    @Override
    public void toggleSelectAll() {
        allSelected = !allSelected;
        setAllSelected(allSelected);
        // Make UI-bound info consistent
        updateSelectedCount();
        view.setSelectAllState(allSelected);
    }

    @Override
    public void loadIfNotLoaded() {
        // dataLoaded is inherited state; a request starts only while it is false.
        if (!dataLoaded) {
            shopModel.requestPage(getQuery());
        }
    }

    @Override
    public void removeCheckedItems() {
        shopModel.removeCheckedItems();
    }

    private void setAllSelected(boolean selected) {
        // Marks every loaded shop, then hands the same list back to the adapter so that it
        // redraws.
        shopModel.setAllChecked(selected);
        // notify adapter of new data
        shopAdapter.setShopList(shopModel.getItemList());
    }

    /**
     * Update item selected count
     */
    @Override
    public void updateSelectedCount() {
        // The count comes from the loader's checked shops, not from the adapter.
        view.setDeleteCount(shopModel.getCheckedCount());
    }

    @Override
    public void reloadOnPull() {
        shopModel.refresh(getQuery());
    }

    @Override
    public String initFooter() {
        return "";
    }

    @Override
    public String defaultTemplate() {
        return "";
    }

    @Override
    public void toggleItem(int position) {
        // List positions include header rows; for example, with one header a tap at position 3
        // opens shops[2]. Taps that fall outside the shop range are ignored.
        position -= view.getHeaderViewsCount();
        ArrayList<ShopInfo> shops = shopModel.getItemList();
        if (position >= 0 && position < shops.size()) {
            ShopInfo shop = shops.get(position);
            if (shop != null && getActivity2() != null) {
                // Pass shopId to dest activity
                Intent intent = new Intent(getActivity2(), StoreNewActivity.scrollEnabled ? StoreActivity.class : StoreNewActivity.class);
                intent.putExtra("shopId", shop.getShop_id());
                getActivity2().startActivity(intent);
                // Collect tag clicked event
                if (shop.getTags() != null && shop.getTags().contains(getActivity2().getString(R.string.full_cut))) {
                    UmengStat.trackEvent(getActivity2(), "pc_collect_store_manjianicon_click");
                }
            }
        }
    }
    @Override
    public String buildStatisticParam(int start, int loadCount) {
        return AdStatHelper.buildExposureString(getSourceTag(), shopModel.getItemList(), start, loadCount);
    }

    @Override
    public void onLoadEnd() {
        // Dismiss loading dialog and pull refresh view
        dismissLoadingDialog();
        view.onRefreshComplete();
    }

    @Override
    public <N> void onListLoaded(ArrayList<N> list) {
        // An empty list shows the empty view but still sets up or refreshes the adapter.
        if (list.size() < 1) {
            if (emptyView != null) {
                emptyView.showEmpty();
            }
        }
        if (shopAdapter == null) {
            // The adapter receives the loader's list itself, so later pages appear through
            // notifyDataSetChanged.
            shopAdapter = new FavoriteShopAdapter(shopModel.getItemList(), dataLoaded, this);
            view.setAdapter(shopAdapter);
        } else {
            shopAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onRequestFailed(String message, String fallbackText, boolean exists) {
        // Only an empty screen switches to the empty view; with shops shown, a failure leaves them
        // in place.
        if (exists == false) {
            if (emptyView != null) {
                emptyView.showEmpty();
            }
        }
    }

    @Override
    public void onError(VolleyError e, boolean exists) {
        dismissLoadingDialog();
        setPagingState(false, false);
        // Network errors are handed to the error view only when no shops are shown.
        if (!exists) {
            ErrorDispatcher.dispatch(new ViewNetErrorHandler(getActivity2(), emptyView), e);
        }
    }

    @Override
    public void onListEmpty() {
        if (emptyView != null) {
            emptyView.showEmpty();
        }
        if (shopAdapter == null) {
            // This placeholder adapter is set on the view but not kept in shopAdapter, so the
            // first real load still creates one.
            view.setAdapter(new FavoriteShopAdapter(null, false, this));
        }
        if (editMode) {
            exitEditMode();
        }
    }

    @Override
    public void onLastPageLoaded() {
        setPagingState(false, false);
    }

    @Override
    public void onItemsRemoved(boolean reloadNeeded) {
        // true comes from a local removal that left no shops, or from a server removal that
        // emptied the list while more pages remained.
        if (reloadNeeded) {
            // Exit edit mode when a reload is needed
            exitEditMode();
            // manually reload data
            reloadOnPull();
        } else {
            // After a partial removal, the select-all flag is cleared, the count is recomputed and
            // the adapter redraws the shortened list.
            allSelected = false;
            view.setSelectAllState(allSelected);
            updateSelectedCount();
            // notify adapter of new data
            shopAdapter.setShopList(shopModel.getItemList());
        }
    }

    @Override
    public void onSuccess(FavoriteGoodResponse t) {
        // Do nothing
    }

    @Override
    public void onError(VolleyError e) {
        // Do nothing
    }

    @Override
    protected <K> void setItems(List<K> items) {
        // The items argument is not used; the adapter always gets the loader's list.
        shopAdapter.setShopList(shopModel.getItemList());
    }

}
