/*
 * Keeps the sold-out filter tab in step with the selected page and reports each selection. On
 * every page change it looks up the new position in the fragment's soldOutIds and sets the
 * sold-out tab icon and hasGoods to match. It then asks the presenter to report the tab.
 */
package com.calravo.purchase.frontpage.category;

import android.support.v4.view.ViewPager;

import com.calravo.purchase.R;
import com.calravo.purchase.frontpage.FrontScrollPresenter;

class FrontPageScrollListener implements ViewPager.OnPageChangeListener {
    final FrontPageFragment fragment;

    FrontPageScrollListener(FrontPageFragment inst) {
        fragment = inst;
    }

    @Override
    public void onPageSelected(int position) {
        // soldOutIds stays null until setPagerAdapter finds a sold-out tab; until then, only the
        // presenter report runs.
        if(fragment.soldOutIds != null) {
            // For example, after the filter was turned on while page 2 was current, returning to
            // page 2 restores the has-goods icon and sets hasGoods back to true.
            if(fragment.soldOutIds.contains(position+"")) {
                fragment.tabStrip.setTabBackgroundByIndex(R.drawable.search_sort_has_goods, fragment.soldOutTabIndex);
                fragment.hasGoods = true;
            } else {
                fragment.tabStrip.setTabBackgroundByIndex(R.drawable.search_sort_def_goods, fragment.soldOutTabIndex);
                fragment.hasGoods = false;
            }
        }
        ((FrontScrollPresenter) fragment.getPresenter()).reportTabClick(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
