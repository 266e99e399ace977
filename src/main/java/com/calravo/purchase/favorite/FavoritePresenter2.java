/*
 * Drives the favorite goods screen. It owns a FavoriteListModel, registers itself as its callback,
 * and turns the model's load, remove and failure callbacks into view, empty-view, paging and
 * adapter updates. Requests start from loadFirstPage, loadIfNotLoaded, reloadOnPull and the
 * refresh button. Results come back through onListLoaded, onLastPageLoaded, onListEmpty and
 * onItemsRemoved. The adapter shares the model's item list and is created on the first
 * onListLoaded, so the methods that touch adapter rely on a list having been loaded.
 */
package com.calravo.purchase.favorite;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;
import com.calravo.purchase.app.model.FavoriteGoodResponse;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.statistic.culiustat.AdStatHelper;
import com.calravo.purchase.statistic.StatisticsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Presenter for the favorite goods list. editMode marks edit (delete) mode, and noMoreData
 * stops paging after the last page.
 */
public class FavoritePresenter2 extends FavoritePresenter {

    private boolean noMoreData = false;
    private FavoriteListModel model;
    /**
     * Created lazily in onListLoaded around the model's own list, so notifyDataSetChanged picks up
     * appended pages.
     */
    private FavoriteGoodAdapter adapter;

    public FavoritePresenter2(FavoriteView view) {
        this.view = view;
        model = new FavoriteListModel();
        model.setCallback(this);
    }

    @Override
    public void onLoadStart() {
        if (emptyView != null) {
            emptyView.hide();
        }
        showActionLoading();
    }

    @Override
    protected void showFirstLoading() {
    }

    @Override
    public void onRefreshButtonClick(View v) {
        model.refresh(getQuery());
    }

    @Override
    public FavoriteLoader<FavoriteGoodResponse, Product> getLoader() {
        return model;
    }

    @Override
    public void loadFirstPage() {
        model.requestPage(getQuery());
    }

    private void updateTopBar() {
        // The list may be empty after a successful load
        Product firstProduct = model.getItemList().isEmpty() ? null : model.getItemList().get(0);
        if (getModel() != null) {
            // The first product chooses the top bar call: when there is no product or it has no
            // chuchu id, onDataLoadStart runs; otherwise onDataLoadEnd runs.
            if (firstProduct == null || TextUtils.isEmpty(firstProduct.getChuchuId())) {
                getModel().onDataLoadStart();
            } else {
                getModel().onDataLoadEnd();
            }
        }
    }

    @Override
    public void toggleEditMode() {
        // Edit mode is never entered on an empty list, so by then onListLoaded has already created
        // the adapter that enterEditMode and exitEditMode use.
        if (AppUtils.isListEmpty(model.getItemList())) {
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
        adapter.setCheckable(editMode);
        view.exitEditMode();
    }

    private void enterEditMode() {
        editMode = true;
        // Entering edit mode always starts with nothing selected, and the cleared flag is pushed
        // to the model before the adapter is refreshed.
        allSelected = false;
        setAllSelected(allSelected);
        adapter.setCheckable(editMode);
        view.enterEditMode();
        setPagingState(false, false);
    }

    @Override
    public void toggleSelectAll() {
        allSelected = !allSelected;
        setAllSelected(allSelected);
        updateSelectedCount();
        view.setSelectAllState(allSelected);
    }

    @Override
    public void loadIfNotLoaded() {
        // noMoreData is set by onLastPageLoaded and cleared only by reloadOnPull.
        if (!dataLoaded && !noMoreData) {
            model.requestPage(getQuery());
            setPagingState(true, false);
        }
    }

    private void setAllSelected(boolean selected) {
        model.setAllChecked(selected);
        adapter.setProducts(model.getItemList());
    }

    @Override
    public void removeCheckedItems() {
        model.removeCheckedItems();
    }

    @Override
    public void updateSelectedCount() {
        view.setDeleteCount(model.getCheckedCount());
    }

    @Override
    protected <K> void setItems(List<K> list) {
        adapter.setProducts(model.getItemList());
    }

    @Override
    public void reloadOnPull() {
        // Clearing noMoreData lets loadIfNotLoaded request pages again after a full reload.
        noMoreData = false;
        setPagingState(false, false);
        model.refresh(getQuery());
    }

    @Override
    public String initFooter() {
        HashMap<String, String> params = new HashMap<>();
        params.put("module", "favorite");
        params.put("function", "list");

        return JSON.toJSONString(params);
    }

    @Override
    public String defaultTemplate() {
        return "MYFAVORITE";
    }

    @Override
    public void toggleItem(int position) {
        int openedPosition = adapter.getTipPosition();
        // The raw position counts header rows and, when a tip row is open, that row too. With 1
        // header and a tip at 2, a click at raw 4 becomes 3, then 2 because it lies past the tip,
        // so product 2 opens. A click on the tip row itself is ignored.
        position = position - view.getHeaderViewsCount();
        if (openedPosition == position) {
            return;
        }

        if (openedPosition != -1 && position > openedPosition) {
            position--;
        }
        // Skips header clicks, which give a negative position, and rows past the end of the list.
        if (position < 0 || position >= model.getItemList().size()) {
            return;
        }
        Product product = model.getItemList().get(position);
        if (product == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("query", product.getQuery());
        params.putString("template", product.getTemplate());
        params.putString("statUrl", product.getStatUrl());
        // Opens the product's template page with its query, template and stat url, then records a
        // buy event.
        TemplateUtils.startTemplate(getActivity2(), -1, params);
        StatisticsHelper.trackBuyEvent(CalravoApplication.getAppContext(), "pc_collect_goods_buy");
    }

    @Override
    public String buildStatisticParam(int headers, int index) {
        return AdStatHelper.buildExposureString(getSourceTag(), model.getItemList(), headers, index);
    }

    @Override
    public void onLoadEnd() {
        dismissLoadingDialog();
        view.onRefreshComplete();
    }

    @Override
    public <N> void onListLoaded(ArrayList<N> list) {
        setPagingState(false, false);
        // Only the size of the given list is read; the adapter always shows model.getItemList().
        if (list.size() < 1) {
            if (emptyView != null) {
                emptyView.show();
            }
        }
        updateTopBar();
        if (adapter == null) {
            // dataLoaded is handed over only at creation; later loads just notify the existing
            // adapter.
            adapter = new FavoriteGoodAdapter(model.getItemList(), dataLoaded, this);
            view.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestFailed(String message, String fallbackText, boolean hasData) {
        setPagingState(false, false);
        // When items are still on screen, a failure leaves the list as it is; only an empty list
        // switches to the empty view.
        if (!hasData) {
            if (emptyView != null) {
                emptyView.show();
            }
        }
    }

    @Override
    public void onSuccess(FavoriteGoodResponse response) {
    }

    @Override
    public void onError(VolleyError error, boolean hasData) {
        dismissLoadingDialog();
        setPagingState(false, false);
        if (!hasData) {
            // Network errors are shown through the empty view only when no data is on screen.
            ErrorDispatcher.dispatch(new ViewNetErrorHandler(getActivity2(), emptyView), error);
        }
    }

    @Override
    public void onError(VolleyError error) {
    }

    @Override
    public void onListEmpty() {
        setPagingState(false, false);
        if (emptyView != null) {
            emptyView.show();
        }
        if (adapter == null) {
            // A placeholder adapter with no list is set but not stored, so a later onListLoaded
            // still builds the real one.
            view.setAdapter(new FavoriteGoodAdapter(null, false, this));
        }
        if (editMode) {
            exitEditMode();
        }
    }

    @Override
    public void onLastPageLoaded() {
        noMoreData = true;
        setLastPageText("木有更多了..");
        setPagingState(false, true);
    }

    @Override
    public void onItemsRemoved(boolean reloadNeeded) {
        // reloadNeeded means the removal emptied the list while more pages exist. In that case
        // edit mode ends and the list reloads from the start. Otherwise the selection is reset and
        // the shorter list is redrawn.
        if (reloadNeeded) {
            exitEditMode();
            reloadOnPull();
        } else {
            updateTopBar();
            allSelected = false;
            view.setSelectAllState(allSelected);
            updateSelectedCount();
            adapter.setProducts(model.getItemList());
        }
    }
}
