/*
 * Handles one page of the shop's all-products listing requested by StorePresenter.loadAllProducts.
 * A successful reply updates the presenter's totalPages, currentPage, products and viewItems in
 * place, then picks the empty view or the grid. A reply for any page other than currentPage + 1 is
 * dropped, so repeated or late pages are not appended twice.
 */
package com.calravo.purchase.microshop.storenew;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.microshop.bean.response.AllProductModular;
import com.calravo.purchase.microshop.bean.response.Product;

import java.util.ArrayList;

class StoreAllProductCallback extends HttpCallback {

    final StorePresenter presenter;
    /**
     * True when the request reloads from page 1, so the lists are replaced rather than appended
     * to.
     */
    final boolean refresh;

    StoreAllProductCallback(StorePresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(Object responseObj) {
        AllProductModular result = (AllProductModular) responseObj;
        handleAllProductsResponse(result);
    }

    public void handleAllProductsResponse(AllProductModular result) {
        presenter.view.hideProgress();
        if (result != null) {
            if (result.getStatus() == 0) {
                if (result.getData() != null) {
                    presenter.totalPages = result.getData().getTotal_page();
                    int pageReturned = result.getData().getPage();
                    // Example: with currentPage 2, only a reply for page 3 is accepted; a late
                    // reply for page 2 leaves the lists unchanged.
                    if (presenter.currentPage + 1 == pageReturned) {
                        presenter.currentPage = pageReturned;
                        ArrayList<Product> arrayList = result.getData().getList();
                        if (arrayList == null) {
                            arrayList = new ArrayList<>();
                        }
                        if (refresh) {
                            presenter.products.clear();
                            presenter.viewItems.clear();
                        }
                        presenter.products.addAll(arrayList);
                        presenter.viewItems.addAll(presenter.view.buildViewItems(arrayList));
                        // Checked on the whole accumulated list, so an empty later page still
                        // shows the grid.
                        if (presenter.products.size() < 1) {
                            presenter.view.showEmptyView();
                        } else {
                            // Paging is switched off only when this page is the last one and
                            // brought items, e.g. page 3 of 3 with 20 items.
                            if(arrayList.size()>0 && presenter.currentPage == presenter.totalPages) {
                                presenter.view.setPagingState(false, true);
                            }
                            presenter.view.showProductGrid();
                        }
                    }
                }
            } else {
                presenter.view.reportStatusError(result.getStatus());
                presenter.view.showStatusMessage(result.getStatus());
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        presenter.view.hideProgress();
        presenter.view.showAllProductNetError(error);
        presenter.view.reportNetError(error);
    }
}
