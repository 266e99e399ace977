/*
 * Drives a paged list of refund orders, fetching either orders being refunded or refundable orders
 * depending on listType, and hands each page to the attached RefundListView. refresh and loadMore
 * set the loading flag and page counter before initFooter sends the request through loadData.
 * onSuccess or onError then report back, advance the page and clear the flag. The flag decides
 * whether showFirstLoading puts up a blocking dialog, so refreshes and paging run without it. The
 * remaining methods open product, store and web screens, show the empty view and record tracking
 * events.
 */
package com.calravo.purchase.microshop.orderefund.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.core.view.BaseView;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.base.ListFooterPresenter;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.LoadingDialog2;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.bean.RefundBean;
import com.calravo.purchase.microshop.orderefund.RefundListAdapter;
import com.calravo.purchase.microshop.productdetailnew.activity.ProductDetailActivity;
import com.calravo.purchase.microshop.result.CodeResultHandler;
import com.calravo.purchase.microshop.storenew.activity.StoreActivity;
import com.calravo.purchase.microshop.storenew.activity.StoreNewActivity;
import com.calravo.purchase.statistic.tracking.StatTracker;
import com.calravo.purchase.webview.MyWebViewActivity;

/**
 * 退款列表 或 可退款列表的Presenter
 */
public class RefundListPresenter extends ListFooterPresenter<RefundListPresenter.RefundListView, RefundBean> {

    /**
     * Receives loaded pages and is asked to stop refreshing and for its adapter; set once in the
     * constructor.
     */
    private RefundListView view;
    /**
     * Next page to request, starting at 1; it only advances when a response carries at least one
     * row, so an empty page is requested again on the next loadMore.
     */
    private int page = 1;
    private final int pageSize = 20;
    /**
     * Page count reported by the last successful response; hasMore compares it with page.
     */
    private int totalPage = 0;
    /**
     * True while a refresh or loadMore request is pending, which keeps the loading dialog hidden;
     * cleared in onError and after any non-null response.
     */
    private boolean loading = false;
    /**
     * Selects the endpoint in initFooter: 1 for orders being refunded, 2 for refundable orders.
     * Any other value, including the default 0, makes initFooter send nothing, so setListType must
     * be called first.
     */
    private int listType = 0;

    public RefundListPresenter(boolean isAuto, RefundListView view) {
        super(isAuto);
        this.view = view;
    }

    public void setListType(int type) {
        listType = type;
    }

    public void initFooter() {
        if (listType == 1) {
            // 初始化退款列表
            loadData(ApiUrls.wxBaseUrlString, MicroShopApi.getRefundingList(page, pageSize), RefundBean.class);
        } else if (listType == 2) {
            // 初始化可退款列表
            loadData(ApiUrls.wxBaseUrlString, MicroShopApi.getRefundableOrders(page, pageSize), RefundBean.class);
        }
    }

    public void refresh() {
        page = 1;
        // Resetting page before the request makes the response refetch the first page; the flag
        // keeps showFirstLoading from opening the dialog.
        loading = true;
        initFooter();
    }

    public void loadMore() {
        loading = true;
        initFooter();
    }

    @Override
    protected void showFirstLoading() {
        if (emptyView != null) {
            emptyView.hide();
        }
        // Only loads started without refresh or loadMore, such as the first automatic load or the
        // retry button, get the cancellable dialog.
        if (!loading) {
            showActionLoading();
            LoadingDialog2 dialog = getLoadingDialog();
            if(null != dialog){
                dialog.setCancelEnabled(true);
            }
        }
    }

    @Override
    public void onSuccess(RefundBean data) {
        dismissLoadingDialog();
        if (data != null) {
            if (data.isRequestSuccess()) {
                RefundBean.RefundData listData = data
                        .getData();
                if (listData != null) {
                    view.showRefundData(listData);

                    // Example: with page 1 and a 20-row response, page becomes 2. An empty
                    // response leaves page unchanged and shows the empty view on the first page,
                    // or a no-more toast on later pages.
                    if (listData.getList().size() > 0) {
                        page++;
                    } else {
                        if (page <= 1) {
                            showEmpty();
                        } else {
                            ToastUtils.show(
                                    getActivity2(),
                                    R.string.no_more_orders
                            );
                        }
                    }

                    // Read after the page bump, so hasMore compares the next page to request:
                    // total 1 with page now 2 gives no more.
                    totalPage = listData.getTotal_page();
                }
            } else {
                // A response with a non-success status is passed to CodeResultHandler with that
                // status, and the view gets no data.
                new CodeResultHandler(getActivity2(),
                        data.getStatus(), false, true);
            }
            loading = false;
        }
    }

    public boolean hasMore() {
        return page <= totalPage;
    }

    public int getPage() {
        return page;
    }

    @Override
    public void onError(VolleyError error) {
        view.stopRefreshing();
        loading = false;
        dismissLoadingDialog();
        // The network error goes to the empty view only when there is no adapter yet or it shows
        // no groups, so rows already loaded stay visible after a failed page.
        if (view.getAdapter() != null) {
            if (view.getAdapter().getGroupCount() == 0) {
                ErrorDispatcher.dispatch(new ViewNetErrorHandler(getActivity2(),
                        emptyView), error);
            }
        } else {
            ErrorDispatcher.dispatch(new ViewNetErrorHandler(getActivity2(),
                    emptyView), error);
        }
    }

    @Override
    public void onRefreshButtonClick(View view) {
        // Retries with the current page while loading is still false, so the dialog is shown.
        initFooter();
    }

    public void openProductDetail(String productId, String shopId, String productTitle, String fromType) {
        AppUtils.overrideTransitionAnim(getActivity2(), false);
        ProductDetailActivity.start(getActivity2(), productId,
                shopId, "", 15, productTitle, true,
                fromType);
    }

    public void openStore(String shopId){
        // StoreNewActivity is used when its static scrollEnabled flag is false and StoreActivity
        // otherwise; both receive the shop id and statics_id 15.
        Intent intent = new Intent(getActivity2(),
                !StoreNewActivity.scrollEnabled ? StoreNewActivity.class
                        : StoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putInt("statics_id", 15);
        intent.putExtras(bundle);
        getActivity2().startActivity(intent);
        AppUtils.overrideTransitionAnim(getActivity2(), false);
    }

    public void openWebPage(String title, String url) {
        MyWebViewActivity.start(getActivity2(), title, url);
        AppUtils.overrideTransitionAnim(getActivity2(), false);
    }

    public void showEmpty() {
        // Registers emptyView with the base class before showing it; emptyView must be non-null
        // here.
        setEmptyView(emptyView);
        emptyView.show();
    }

    public void trackEvent(String event) {
        StatTracker.trackEvent(CalravoApplication.getAppContext(), event);
    }

    public interface RefundListView extends BaseView {
        void showRefundData(RefundBean.RefundData data);

        void stopRefreshing();

        RefundListAdapter getAdapter();
    }
}
