/*
 * MagicHeaderViewPager for StoreActivity that builds its tab area from tab_layout_category. It
 * makes the headerRl header visible and adds the inflated view to the tab layout at full width and
 * 41dp high. It then registers the view and its PagerSlidingTabStrip with the pager and stores the
 * strip in activity.tabStrip, where the tab listeners change tab drawables.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calravo.core.widget.PagerSlidingTabStrip;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.view.mhvp.MagicHeaderViewPager;

class StoreTabLayoutPager extends MagicHeaderViewPager {
    final StoreActivity activity;

    StoreTabLayoutPager(StoreActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void initTabsArea(LinearLayout tabLayout) {
        // Inflated with a null parent, so the layout params are set explicitly when the view is
        // added below.
        this.tabsView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.tab_layout_category, null);
        ((RelativeLayout) this.tabsView.findViewById(R.id.headerRl)).setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(activity, 41.0F));
        tabLayout.addView(this.tabsView, lp);
        PagerSlidingTabStrip pagerSlidingTabStrip = (PagerSlidingTabStrip) this.tabsView.findViewById(R.id.pagerSlidingTabStrip);
        this.setTabsArea(this.tabsView);
        this.setPagerSlidingTabStrip(pagerSlidingTabStrip);
        // StoreTabSwitchListener calls setTabBackgroundByIndex on this field, so it must be set
        // before a second tab-3 click arrives.
        activity.tabStrip = pagerSlidingTabStrip;
    }
}
