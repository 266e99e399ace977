/*
 * Receives one page of the cart list from the server and hands it to the presenter. Only a
 * first-page response updates the model's paging fields and the cached cart count, so later pages
 * reuse the totals from that first reply. The last-page flag passed on is pageIndex == totalPages.
 * Failed statuses and network errors still call onCartListLoaded with nulls and the last-page flag
 * set, so the view is told that loading ended. After that, status 1 or 2 requests login and any
 * other status is reported as an error.
 */
package com.calravo.purchase.microshop.goodscart;

import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.http.error.NetErrorToaster;
import com.calravo.purchase.app.model.Model;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.model.ProductModel;

import java.util.HashMap;
import java.util.List;

class CartListCallback extends HttpCallback {

    final GoodsCartModel owner;
    /**
     * Tells this response to refresh pageIndex, totalPages and the cached count; GoodsCartModel
     * passes its forceReload argument here.
     */
    final boolean firstPage;
    final int requestType;

    CartListCallback(GoodsCartModel owner, boolean firstPage, int requestType) {
        this.owner = owner;
        this.firstPage = firstPage;
        this.requestType = requestType;
    }

    @Override
    public void onResponse(Object model) {
        handleCartList((Model) model);
    }

    public void handleCartList(Model model) {
        if (model.getStatus() == 0 && model.getData() != null) {
            if (firstPage) {
                owner.pageIndex = AppUtils.toInt(model.getData().getPage());
                owner.totalPages = AppUtils.toInt(model.getData().getTotal_page());
                // A negative count from the server is stored as 0, so the cached value never drops
                // below zero.
                long goodscartNum = model.getData()
                        .getGoodscart_num() < 0 ? 0 : model.getData()
                        .getGoodscart_num();
                PrefsUtils.putLong(CalravoApplication.getAppContext(), "goodscartNum", goodscartNum);
            }
            List<OrderModel> orderList = model.getData().getOrder_list();
            List<ProductModel> invalidGoodsList = model.getData().getDisable_products();
            HashMap<String, String> trackList = model.getData().getShop_track_list();
            // Kept on the model so that getOrderConfirmUrl can return it later.
            owner.osProductUrl = model.getData().getOs_product_url();
            owner.presenter.onCartListLoaded(
                    owner.pageIndex == owner.totalPages, invalidGoodsList, orderList, trackList,
                    model.getData().getShop_statics_list(), requestType);
        } else {
            owner.presenter.onCartListLoaded(true, null, null, null, null, requestType);
            if (model.getStatus() == 2 || model.getStatus() == 1) {
                owner.presenter.login();
            } else {
                owner.presenter.onCartListError(model.getStatus());
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.presenter.onCartListLoaded(true, null, null, null, null, requestType);
        ErrorDispatcher.dispatch(new NetErrorToaster(), error);
    }
}
