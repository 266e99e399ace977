/*
 * Receives the filter request result for SearchFilterDetailNewActivity: both outcomes hide the
 * loading dialog, and an error or missing data shows the empty view.
 */
package com.calravo.purchase.search;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;

class FilterResponseCallback extends HttpCallback {

    final SearchFilterDetailNewActivity activity;

    FilterResponseCallback(SearchFilterDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        // The cast relies on requestFilters asking for FilterResponse.class.
        FilterResponse response = (FilterResponse)object;
        handleFilterResponse(response);
    }

    public void handleFilterResponse(FilterResponse response) {
        activity.hideLoading();
        if (response.getData() == null) {
            activity.emptyView.showEmpty();
            return;
        } else {
            activity.emptyView.hide();
        }

        // Order matters: the item views must exist before the restore and default steps index into
        // them, and the defaults run after the restore.
        activity.filterList = response.getData().getFilterList();
        activity.populateFilters();
        activity.refreshItemViews();
        activity.restoreSelectedFilters();
        activity.applyDefaultSelections();
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        activity.hideLoading();
        activity.emptyView.showEmpty();
    }
}
