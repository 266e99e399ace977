/*
 * Fallback FrontModelListener that FrontModel.getListener creates when no listener has been set.
 * Data callbacks do nothing here; no-data, last-page, failure, abnormal, group-list and header
 * events are only logged.
 */
package com.calravo.purchase.frontpage;

import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BaseResponse2;
import com.calravo.purchase.app.model.Group;

import java.util.ArrayList;

/**
 * Default implementation for FrontModelListener (Empty handling)
 *
 */
public class FrontDefaultListener implements FrontModel.FrontModelListener {

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onDataLoaded(BaseResponse2 response) {

    }

    @Override
    public void onEventListResponse(ArrayList<Banner> list) {

    }

    @Override
    public void onBannerListResponse(ArrayList<Banner> list) {

    }

    @Override
    public void onNoData(BaseResponse2 response) {
        Logger.debug("Front[DefaultListener]", "onNoData");
    }

    @Override
    public void onLastPage(int page) {
        Logger.debug("Front[DefaultListener]", "onLastPage, page-->" + page);
    }

    @Override
    public void onFailure(VolleyError NetWorkError, boolean hasData) {
        // hasData is the model's flag for whether data has loaded before; only the error is
        // logged.
        Logger.debug("Front[DefaultListener]", "onFailure, error-->" + NetWorkError);
    }

    @Override
    public void onAbnormal(String status, String info, boolean hasData) {
        Logger.debug("Front[DefaultListener]", "onAbnormal, status-->" + status + "; info-->" + info);
    }

    @Override
    public void onFooterGroupResponse(Group group) {

    }

    @Override
    public void onGroupListResponse(Group group, GroupListEvent action) {
        // group must not be null, since its size is read for the log line.
        Logger.debug("Front[DefaultListener]", "onGroupListResponse, size-->" + group.size() + "; event-->" + action);
    }

    @Override
    public void onEmptyResult() {

    }

    /**
     * Always true, so with this fallback handleResponse never stops early and the error callback
     * always reaches onFailure.
     */
    @Override
    public boolean isViewActive() {
        return true;
    }

    @Override
    public void onHeaderGroupResponse(Group group) {
        // group must not be null here either.
        Logger.debug("Front[DefaultListener]", "onHeaderGroupResponse, size-->" + group.size());
    }

    @Override
    public void onListHeaderGroupResponse(Group group) {
        Logger.debug("Front[DefaultListener]", "onListHeaderGroupResponse, size-->" + group.size());
    }

    @Override
    public void onNoMoreGroups() {
        // do nothing
    }

    /**
     * FrontModel calls this when the accumulated product group is still empty after group
     * handling.
     */
    @Override
    public void onEmptyGroupList(BaseResponse2 response) {
        // do nothing
    }

}
