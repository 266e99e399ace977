/*
 * On click, logs the search_brand event, switches SearchActivity to its hot-brand view and hides
 * the search bar; SearchShowClickListener reverses the last two steps.
 */
package com.calravo.purchase.search;

import android.view.View;

import com.calravo.purchase.statistic.tracking.UmengStat;

class BrandClickListener implements View.OnClickListener {

    final SearchActivity activity;

    BrandClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UmengStat.trackEvent(activity, "search_brand");
        activity.showHotBrand();
        activity.searchBar.setVisibility(View.GONE);
    }
}
