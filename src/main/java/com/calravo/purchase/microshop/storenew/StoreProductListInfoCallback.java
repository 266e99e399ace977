/*
 * Handles one page of the product-list-info listing requested by
 * StorePresenter.loadProductListPage. It takes totalPages from the reply and accepts only page
 * currentPage + 1. It appends the page to presenter.productListInfos, which is cleared first on
 * refresh, then shows either the empty view or the list.
 */
package com.calravo.purchase.microshop.storenew;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.microshop.bean.response.ProductListInfo;
import com.calravo.purchase.microshop.bean.response.ProductListModular;

import java.util.ArrayList;

class StoreProductListInfoCallback extends HttpCallback {

    final StorePresenter presenter;
    /**
     * Set from the request's refresh flag; true replaces productListInfos instead of appending to
     * it.
     */
    final boolean refresh;

    StoreProductListInfoCallback(StorePresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(Object responseObj) {
        ProductListModular result = (ProductListModular) responseObj;
        handleProductListPageResponse(result);
    }

    public void handleProductListPageResponse(ProductListModular result) {
        presenter.view.hideProgress();
        if (result != null) {
            if (result.getStatus() == 0) {
                if (result.getData() != null) {
                    presenter.totalPages = result.getData().getTotal_page();
                    int pageReturned = result.getData().getPage();
                    // Example: after page 1, a reply for page 2 is kept and currentPage becomes 2.
                    // A repeated page 1 reply is ignored, though totalPages is still updated from
                    // it.
                    if (presenter.currentPage + 1 == pageReturned) {
                        presenter.currentPage = pageReturned;
                        ArrayList<ProductListInfo> arrayList = result.getData().getList();
                        if (arrayList == null) {
                            arrayList = new ArrayList<>();
                        }
                        if(refresh) {
                            presenter.productListInfos.clear();
                        }
                        presenter.productListInfos.addAll(arrayList);
                        if (presenter.productListInfos.size() < 1) {
                            presenter.view.showEmptyView();
                        } else {
                            //展示新的数据
                            if (arrayList.size() > 0 && presenter.totalPages == 1) {
                                // Runs only when the listing has exactly one page and that page
                                // brought items, e.g. 12 items with total_page 1. With more pages,
                                // loadProductListPage stops paging once currentPage reaches
                                // totalPages.
                                presenter.view.setPagingState(false, true);
                            }
                            presenter.view.showProductListInfos();
                        }
                    }
                }
            } else {
                presenter.view.showListStatusError(result.getStatus());
                presenter.view.showStatusMessage(result.getStatus());
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        presenter.view.hideProgress();
        presenter.view.showProductListNetError(error);
        presenter.view.reportNetError(error);
    }
}
