/*
 * Loads one page at a time of a fixed feed for a list screen and hands each result or error to a
 * ZdmModuleView. requestData starts a request only when none is running and either more pages
 * exist or the page is 1. onSuccess and onError both set the state back to LOADING_COMPLETED so
 * the next call can proceed. The page number is set by callers through setPage; here it is only
 * reset to 1 on refresh.
 */
package com.calravo.purchase.buy.module;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calravo.core.view.BaseView;
import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.base.TemplatePresenter;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.model.BuyResponse;
import com.calravo.purchase.statistic.tracking.UmengStat;

import java.util.HashMap;
import java.util.Map;

public class ZdmModulePresenter extends TemplatePresenter<ZdmModulePresenter.ZdmModuleView, BuyResponse> {

    /**
     * LOADING_ON marks a request in flight, and requestData returns early while it is set.
     */
    public enum State {
        LOADING_ON, LOADING_COMPLETED
    }

    private int page;

    /**
     * Set from the last successful response's hasNext; it is false until one arrives, so only page
     * 1 can load before that.
     */
    private boolean hasMore;

    private State state;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void requestData() {
        if (emptyView != null) {
            emptyView.hide();
        }
        // Drops calls while a request is running, so a scroll or refresh during loading cannot
        // start a second request.
        if (getState() == State.LOADING_ON) {
            return;
        }
        if (isHasMore() || getPage() == 1) {
            setState(State.LOADING_ON);
            // Page 1 shows the full-screen loading only when the list has no data rows yet; later
            // pages pass true as the first paging flag instead.
            if (getPage() == 1) {
                setPagingState(false, false);
                if (isListEmpty()) {
                    showActionLoading();
                }
            } else {
                setPagingState(true, false);
            }
            loadData(ApiUrls.apiBaseUrl, buildRequestUrl(), BuyResponse.class);
        }
    }

    protected String buildRequestUrl() {
        Logger.debug("query--", "zdm_module:" + getQuery());
        return ApiParams.buildPagedQuery(getQuery(), getPage());
    }

    /**
     * Serialized as a JSON object with the keys module and function; initFooter returns the same
     * string.
     */
    public String buildRequestParams() {
        Map<String, String> data = new HashMap<String, String>();
        data.put("module", "zdm");
        data.put("function", "newest");
        return JSON.toJSONString(data);
    }

    @Override
    public String initFooter() {
        return buildRequestParams();
    }

    @Override
    public String defaultTemplate() {
        return "ZDMNEWEST";
    }

    private ZdmModuleView view;

    protected ZdmModulePresenter() {
        super(false);
    }

    /**
     * The empty body replaces the base behaviour, so the only first-load indicator is the one
     * requestData shows for an empty list.
     */
    @Override
    protected void showFirstLoading() {

    }

    @Override
    public void onRefreshButtonClick(View view) {
        super.onRefreshButtonClick(view);
        // Resetting to page 1 lets requestData run even when hasMore is false; it still does
        // nothing if a request is already in flight.
        setPage(1);
        requestData();
    }

    @Override
    public void onSuccess(BuyResponse result) {
        setState(State.LOADING_COMPLETED);
        // A null result or null data counts as no further pages.
        hasMore = result != null && result.getData() != null && result.getData().hasNext();
        setPagingState(false, false);
        dismissLoadingDialog();
        // The view is updated before the emptiness check because isListEmpty counts the adapter
        // rows that showData fills.
        view.showData(result);
        if (result != null && result.getData() != null && !isListEmpty()) {
            if(emptyView != null){
                emptyView.hide();
            }
        } else {
            if(emptyView != null) {
                emptyView.showEmpty();
            }
            // A missing response and an empty list record the same analytics event.
            UmengStat.trackEvent(CalravoApplication.getAppContext(), "kong");
        }
    }

    private boolean isListEmpty() {
        // Counts only data rows: an adapter count of 3 with one header and two footers gives 3 - 1
        // - 2 = 0, so the list is empty.
        return (view.getListView().getAdapter().getCount() - view.getListView().getHeaderViewsCount()
                - view.getListView().getFooterViewsCount()) == 0;
    }

    @Override
    public void onError(VolleyError error) {
        // Clears the loading state and paging flags so a retry can start; hasMore and the page
        // keep their values.
        setState(State.LOADING_COMPLETED);
        setPagingState(false, false);
        dismissLoadingDialog();
        this.view.showError(error);
    }

    public interface ZdmModuleView extends BaseView {
        void showError(VolleyError error);
        void showData(BuyResponse result);
    }

}
