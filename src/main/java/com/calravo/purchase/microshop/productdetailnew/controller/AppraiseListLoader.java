/*
 * Loads a product's appraisals page by page through loadData and collects them in one list that is
 * handed to a CommentListener. It also sets the list footer's paging state. currentPage,
 * totalPage, loading and refreshing are shared between the request methods and onSuccess/onError.
 * Callers set the product id and appraisal type, call initFooter to reset paging, then call
 * requestComments for the first page and requestNextPage for each later one.
 */
package com.calravo.purchase.microshop.productdetailnew.controller;

import android.text.TextUtils;
import android.util.Log;

import com.calravo.core.view.BaseView;
import com.android.volley.VolleyError;
import com.calravo.purchase.R;
import com.calravo.purchase.app.base.ListFooterPresenter;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.microshop.bean.response.Appraise;
import com.calravo.purchase.microshop.bean.response.AppraiseMode;
import com.calravo.purchase.microshop.api.MicroShopApi;

import java.util.ArrayList;

public class AppraiseListLoader extends ListFooterPresenter<AppraiseListLoader.CommentListener,AppraiseMode> {

    /**
     * One-based number of the next page to request; only onSuccess advances it.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    /**
     * Set while a request is in flight so requestNextPage ignores repeated triggers; cleared on
     * success, or on error while the listener is still available.
     */
    private boolean loading = false;
    /**
     * True when the pending response came from requestComments, so onSuccess replaces the
     * collected list instead of appending to it.
     */
    private boolean refreshing;
    private String productId;
    private int appraiseType;
    private ArrayList<Appraise> comments = new ArrayList<>();
    private CommentListener listener;
    private String emptyMessage;

    public AppraiseListLoader(boolean enable, CommentListener listener){
        super(enable);
        this.listener = listener;
    }

    public void initFooter() {
        currentPage = 1;
        totalPage = 1;
        loading = false;
        comments.clear();
    }

    public void setAppraiseType(int appraiseType) {
        this.appraiseType = appraiseType;
    }

    /**
     * Requests currentPage without resetting it and without the loading or hasNextPage checks, so
     * initFooter should run first when page one is wanted.
     */
    public void requestComments() {
        Log.d("wj","requestCommentData");
        refreshing = true;
        loading = true;
        loadData(ApiUrls.wxBaseUrlString, MicroShopApi.getRateList(productId,appraiseType, currentPage), AppraiseMode.class);
    }
    public void requestNextPage() {
        Log.d("wj","requestNextPageCommentData");
        //检测是否可加载更多
        if(loading) {
            return;
        }
        refreshing = false;
        Log.d("wj", "requestNextPageCommentData-->currentPage:" + currentPage + ", totalPage:" + totalPage + "， hasNextPage()-->" + hasNextPage());
        if(!hasNextPage()) {
            return;
        }
        // Puts the footer in its loading state before the request goes out.
        setPagingState(true, false);
        loading = true;
        loadData(ApiUrls.wxBaseUrlString, MicroShopApi.getRateList(productId,appraiseType, currentPage), AppraiseMode.class);
    }

    public boolean hasNextPage() {
        // currentPage already points past the last loaded page: with total_page 3, loading page 3
        // leaves currentPage at 4, and 4 <= 3 is false.
        return currentPage <= totalPage;
    }


    @Override
    protected void showFirstLoading() {

        setPagingState(true,false);
    }

    @Override
    public void onSuccess(AppraiseMode response) {
        // When the view is gone the response is dropped and loading stays true.
        if(listener.isUnavailable()) {
            return;
        }
        if(response == null) {
            return;
        }
        AppraiseMode.AppraiseData data = response.getData();
        if(data == null) {
            return;
        }

        // 设置页面信息
        totalPage = data.getTotal_page();
        // Advanced only after a parsed response, so a failed request asks for the same page again.
        currentPage ++;

        if(refreshing) {
            comments.clear();
        }

        //追加评价
        if(data.getList() != null && data.getList().size() > 0){
            comments.addAll(data.getList());
        }

        //交给listener显示
        listener.onCommentsLoaded(comments, refreshing);

        //根据页码设置footerview
        if(hasNextPage()) {
            setPagingState(true, false);
        } else {
            // Types 0 and 2 may show the custom emptyMessage at the end of the list; every other
            // type uses the default no-more text.
            if(appraiseType == 0 || appraiseType == 2) {
                if(TextUtils.isEmpty(emptyMessage)){
                    setLastPageTextRes(R.string.no_more_comment);
                } else {
                    setLastPageText(emptyMessage);
                }
            } else {
                setLastPageTextRes(R.string.no_more_comment);
            }
            setPagingState(false, true);
        }
        loading = false;
    }

    @Override
    public void onError(VolleyError error) {
        if(!listener.isUnavailable()) {
            loading = false;
        }
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public interface CommentListener extends BaseView {
        void onCommentsLoaded(ArrayList<Appraise> comments, boolean isRefresh);
        boolean isUnavailable();
    }

    public void setEmptyMessage(String emptyMessage) {
        this.emptyMessage = emptyMessage;
    }
}
