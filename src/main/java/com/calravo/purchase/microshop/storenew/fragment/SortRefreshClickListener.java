/*
 * Empty-state listener for the sort fragment. Its refresh button reruns the fragment's sort with
 * the last selected index and the current price direction, and its go-main and feedback buttons do
 * nothing.
 */
package com.calravo.purchase.microshop.storenew.fragment;

import android.view.View;

import com.calravo.purchase.app.view.empty.EmptyStateListener;

/**
 * 点击刷新的监听器
 */
class SortRefreshClickListener implements EmptyStateListener {

    final StoreAllProductSortFragment fragment;

    SortRefreshClickListener(StoreAllProductSortFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshButtonClick(View v) {
        fragment.reloadSort(fragment.selectedSortIndex);
    }

    @Override
    public void onGoMainButtonClick(View v) {
    }

    @Override
    public void onFeedbackButtonClick(View v) {
    }
}
