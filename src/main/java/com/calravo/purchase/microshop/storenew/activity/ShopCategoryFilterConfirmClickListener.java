/*
 * Filter confirm handler for ShopCategoryWithFilterActivity. It re-reads the fragment map from the
 * ViewPager's ShopPagerAdapter and toggles the popup window of the fragment on the current page.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.view.View;

import com.calravo.purchase.microshop.storenew.adapter.ShopPagerAdapter;
import com.calravo.purchase.microshop.storenew.fragment.StoreAllProductSortFragment;

class ShopCategoryFilterConfirmClickListener implements View.OnClickListener {

    final ShopCategoryWithFilterActivity activity;

    ShopCategoryFilterConfirmClickListener(ShopCategoryWithFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The map is fetched again on every click and stored back into the activity's field, so
        // the activity holds the adapter's latest map.
        activity.fragmentMap = ((ShopPagerAdapter) activity.viewPager
                .getAdapter()).getFragmentMap();
        // With an empty map the click does nothing. Otherwise the entry at the current page index
        // is used, and it must be a StoreAllProductSortFragment.
        if (activity.fragmentMap.size() > 0) {
            int position = activity.viewPager.getCurrentItem();
            ((StoreAllProductSortFragment) activity.fragmentMap
                    .get(position)).togglePopupWindow();
        }
    }
}
