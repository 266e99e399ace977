/*
 * Presenter that loads the special topic list page by page and tracks paging state. loadPage sends
 * a request when none is running and either this is the first page or hasMore is true. The
 * MSSHOPSPECIAL template goes to a separate base URL with a request built from the query, and
 * every other template goes to the paged query URL. onSuccess and onError both set loadingState
 * back to LOADING_COMPLETED and clear paging state. A non-null success also passes the data to the
 * callback, switches the empty view, binds the share button and advances pageIndex.
 */
package com.calravo.purchase.buy.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListAdapter;

import com.android.volley.VolleyError;
import com.calravo.core.view.BaseView;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.base.TemplatePresenter;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.model.BuyDetailResponse;
import com.calravo.purchase.app.model.BuyResponse;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.buy.module.ZdmModulePresenter;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.view.ShareHelper;
import com.calravo.purchase.statistic.StatisticsHelper;
import com.calravo.purchase.thirdparty.ShareData;

/**
 * 专题详情的Presenter
 *
 */
public class SpecialDetailPresenter extends TemplatePresenter<SpecialDetailPresenter.SpecialDetailView, BuyDetailResponse> {

    public interface SpecialDetailView extends BaseView {
        void showError(VolleyError error);
        void showData(BuyDetailResponse data);
    }

    /**
     * Page number of the next request, starting at 1. It rises by one after each non-null success
     * and goes back to 1 on refresh.
     */
    private int pageIndex = 1;
    private boolean hasMore = false;
    /**
     * LOADING_ON while a request is out, so loadPage ignores calls until onSuccess or onError
     * resets it.
     */
    private ZdmModulePresenter.State loadingState = ZdmModulePresenter.State.LOADING_COMPLETED;
    /**
     * Receives data and errors, and supplies the list that isListEmpty inspects.
     */
    private SpecialDetailView callback;

    public SpecialDetailPresenter(SpecialDetailView callback) {
        super(true);
        this.callback = callback;
        initTitle();
    }

    private void initTitle()
    {
        setLastPageTextRes(R.string.footer_special);
    }

    protected String buildQueryUrl() {
        Logger.debug("query--", "zdm_detail:"+getQuery());

        // Combines the query with the current page, for example page 2 after one successful load.
        return ApiParams.buildPagedQuery(getQuery(), pageIndex);
    }


    public ZdmModulePresenter.State getLoadingState() {
        return loadingState;
    }

    public void setLoadingState(ZdmModulePresenter.State loadingState) {
        this.loadingState = loadingState;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void loadPage() {
        if (getLoadingState() == ZdmModulePresenter.State.LOADING_ON) {
            return;
        }

        //第一次进入，没有hasmore字段，或者有hasmore字段
        if (isHasMore() || pageIndex == 1) {
            setLoadingState(ZdmModulePresenter.State.LOADING_ON);
            // The first page clears paging state and shows the loading indicator only when the
            // list has no rows of its own. Later pages keep paging state at (true, false).
            setPagingState(true, false);
            if (pageIndex == 1) {
                setPagingState(false, false);
                if (isListEmpty()) { // 如果列表为空，显示加载框
                    showActionLoading();
                }
            } else {
                setPagingState(true, false);
            }
            //添加微店辐射专题
            if (getTemplate().equals("MSSHOPSPECIAL")) {
                loadData(ApiUrls.wxBaseUrlString, MicroShopApi.buildRequestFromJson(getQuery()), BuyDetailResponse.class);
            }else {
                loadData(ApiUrls.apiBaseUrl, buildQueryUrl(), BuyDetailResponse.class);
            }
        }
    }

    @Override
    protected void showFirstLoading() {
        // Intentionally empty
    }

    @Override
    public void onSuccess(BuyDetailResponse data) {
        setLoadingState(ZdmModulePresenter.State.LOADING_COMPLETED);
        // A null response only resets loadingState; pageIndex and the UI stay as they are.
        if(data != null) {
            setPagingState(false, false);
            dismissLoadingDialog();
            callback.showData(data);
            // A response without data shows the empty view and records the "kong" event; otherwise
            // the content is shown.
            if (data == null || data.getData() == null) {
                if(emptyView!=null){
                    emptyView.showEmpty();
                }
                StatisticsHelper.trackEvent(CalravoApplication.getAppContext(), "kong");
            } else {
                if(emptyView!=null){
                    emptyView.showContent();
                }
            }
            //分享按钮
            bindShareButton(data);

            // pageIndex advances even when the response carries no data.
            pageIndex++;
        }
    }

    /**
     * Counts rows other than header and footer views. With no adapter the count is 0 minus headers
     * and footers, so any attached header or footer makes the list count as not empty. For
     * example, an adapter count of 3 with 1 header and 1 footer gives 1, so not empty; a count of
     * 2 gives 0, so empty.
     */
    private boolean isListEmpty() {
        boolean isEmpty = true;
        ListAdapter adapter = callback.getListView().getAdapter();
        if (adapter == null) {
            if (0 - callback.getListView().getHeaderViewsCount()
                    - callback.getListView().getFooterViewsCount() != 0) {
                 isEmpty = false;
            }
        }else{
            if (adapter.getCount() - callback.getListView().getHeaderViewsCount()
                    - callback.getListView().getFooterViewsCount() != 0) {
                 isEmpty = false;
            }
        }
        return isEmpty;
    }

    @Override
    public void onError(VolleyError error) {
        // Same resets as a success, but pageIndex does not advance, so the next loadPage asks for
        // the same page again.
        setLoadingState(ZdmModulePresenter.State.LOADING_COMPLETED);
        setPagingState(false, false);
        dismissLoadingDialog();
        callback.showError(error);
    }

    @Override
    public String initFooter() {
        return "";
    }

    @Override
    public String defaultTemplate() {
        return "";
    }

    /**
     * 点击刷新时重新加载
     *
     * @param refreshButton
     */
    @Override
    public void onRefreshButtonClick(View refreshButton) {
        super.onRefreshButtonClick(refreshButton);
        // Restarting at page 1 lets loadPage take the first-page path even when hasMore is false.
        pageIndex = 1;
        loadPage();
    }

    /**
     * 添加分享按钮监听
     */
    public void bindShareButton(BuyResponse buyDetailResponse) {
        // Binding needs special info, a non-empty product list and a non-empty share URL. Each
        // successful load that meets these sets a new listener on the button.
        BuyResponse.Data data = buyDetailResponse.getData();
        if (data != null && data.getSpecialInfo() != null && !AppUtils.isListEmpty(data.getProductList())) {
            final String shareUrl = data.getSpecialInfo().getShareUrl();
            if(!TextUtils.isEmpty(shareUrl)) {
                if (getActivity2() instanceof SpecialDetailActivity){
                    ((SpecialDetailActivity)getActivity2()).addShareButton();
                }
                ((SpecialDetailActivity)getActivity2()).shareButton.setOnClickListener(new ShareClickListener(this,shareUrl,buyDetailResponse));
            }
        }
    }

    /**
     * 分享专题
     */
    protected void shareSpecial(String shareUrl ,BuyResponse response) {
        // The first product supplies the shared image and commission; an empty title or
        // description falls back to a fixed text.
        Product product = response.getData().getProductList().get(0);
        String specialTitle = response.getData().getSpecialInfo().getTitle();
        String specialDesc = response.getData().getSpecialInfo().getDescription();
        if(product != null && !TextUtils.isEmpty(shareUrl)) {
            if(TextUtils.isEmpty(specialTitle)) {
                specialTitle = "精选专题";
            }

            if(TextUtils.isEmpty(specialDesc)) {
                specialDesc = "「示例小铺，完美的购物体验，你值得拥有！」";
            }
            ShareHelper shareHelper = new ShareHelper();
            ShareData shareData = new ShareData(specialTitle, product.getImgUrl(), shareUrl,specialDesc,0,product.getCommission());
            shareHelper.share(getActivity2(), shareData);
        }
    }

}
