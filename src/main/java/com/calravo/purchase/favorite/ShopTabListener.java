/*
 * Handles the shop tab: marks shops as the current page, adds the shop fragment on first use or
 * shows the existing one, and records a tab event.
 */
package com.calravo.purchase.favorite;

import android.view.View;

import com.calravo.purchase.statistic.tracking.UmengStat;

class ShopTabListener implements View.OnClickListener {
    final FavoriteActivity activity;

    ShopTabListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.currentPage = "shopPage";
        // A shop fragment made in onCreate is reused here rather than added twice.
        if(activity.shopFragment == null) {
            activity.shopFragment = new FavoriteFragment("shopPage");
            activity.showFragment(activity.shopFragment,  "add", "shopPage");
        } else {
            activity.showFragment(activity.shopFragment, "show", "");
        }
        UmengStat.trackEvent(activity.getApplicationContext(), "pc_collect_store_tab");
    }
}
