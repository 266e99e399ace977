/*
 * Builds the tab header for the front page's MagicHeaderViewPager and writes the views it finds
 * back into the owning fragment. When the base class calls inflateHeader, the header layout is
 * inflated, added to the parent at a fixed 41 dp height, and registered as the tabs area and tab
 * strip. The header row, tab strip and switch-mode button are then stored on the owner for its
 * later use.
 */
package com.calravo.purchase.frontpage.category;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calravo.core.widget.PagerSlidingTabStrip;
import com.calravo.purchase.R;
import com.calravo.purchase.app.view.mhvp.MagicHeaderViewPager;
import com.calravo.core.utils.screen.ScreenUtils;

class CategoryHeaderPager extends MagicHeaderViewPager {
    final FrontPageFragment owner;

    CategoryHeaderPager(FrontPageFragment inst, Context ctx) {
        super(ctx);
        owner = inst;
    }

    @Override
    protected void inflateHeader(LinearLayout parent) {
        // The layout is inflated without a parent, so the root's XML layout params are not
        // applied, and the explicit params below set its width and height instead.
        mHeader = (ViewGroup) owner.getActivity().getLayoutInflater().inflate(R.layout.tab_layout_category, null);
        owner.tabHeaderLayout = (RelativeLayout) mHeader.findViewById(R.id.headerRl);
        LinearLayout.LayoutParams headerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(owner.getActivity(), 41.0F));
        parent.addView(mHeader, headerLp);
        PagerSlidingTabStrip pagerSlidingTabStrip = (PagerSlidingTabStrip) mHeader.findViewById(R.id.pagerSlidingTabStrip);
        setTabsArea(mHeader);
        setPagerSlidingTabStrip(pagerSlidingTabStrip);
        owner.tabStrip = pagerSlidingTabStrip;
        // FrontPageFragment.onViewCreated reassigns switchModeButton from its own view helper
        // after the pager has been built.
        owner.switchModeButton = (ImageButton) mHeader.findViewById(R.id.switchMode);
    }
}
