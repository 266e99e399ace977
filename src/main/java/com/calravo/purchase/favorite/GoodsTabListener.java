/*
 * Handles the goods tab: marks goods as the current page, adds the goods fragment on first use or
 * shows the existing one, and records a tab event.
 */
package com.calravo.purchase.favorite;

import android.view.View;

import com.calravo.purchase.statistic.tracking.UmengStat;

class GoodsTabListener implements View.OnClickListener {
    final FavoriteActivity activity;

    GoodsTabListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.currentPage = "goodsPage";
        if(activity.goodsFragment == null) {
            activity.goodsFragment = new FavoriteFragment("goodsPage");
            activity.showFragment(activity.goodsFragment, "add", "goodsPage");
        } else {
            // The tag is unused on the show path.
            activity.showFragment(activity.goodsFragment, "show", "");
        }

        UmengStat.trackEvent(activity.getApplicationContext(), "pc_collect_goods_tab");
    }
}
