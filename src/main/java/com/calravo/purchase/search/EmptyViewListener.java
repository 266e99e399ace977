/*
 * Handles the empty-state buttons of the filter screen: refresh sends the filter request again,
 * with its loading dialog, while the go-main and feedback buttons do nothing.
 */
package com.calravo.purchase.search;

import android.view.View;

import com.calravo.purchase.app.view.empty.EmptyStateListener;

class EmptyViewListener implements EmptyStateListener {

    final SearchFilterDetailNewActivity activity;

    EmptyViewListener(SearchFilterDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshButtonClick(View v) {
        activity.requestFilters();
    }

    @Override
    public void onGoMainButtonClick(View v) {
    }

    @Override
    public void onFeedbackButtonClick(View v) {
    }
}
