/*
 * Handles the top bar's right button by calling reload on the current page's fragment, which
 * toggles that list's edit mode.
 */
package com.calravo.purchase.favorite;

import android.view.View;

class RefreshClickListener implements View.OnClickListener{
    final FavoriteActivity activity;

    RefreshClickListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any other page value, or a fragment not yet created, makes the click do nothing.
        if("goodsPage".equals(activity.currentPage)) {
            if(activity.goodsFragment != null) activity.goodsFragment.reload();
        } else if("shopPage".equals(activity.currentPage)) {
            if(activity.shopFragment != null) activity.shopFragment.reload();
        }
    }
}
