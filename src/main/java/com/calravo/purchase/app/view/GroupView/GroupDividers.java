/*
 * Wraps a group view in a FrameLayout with 5dp top and/or bottom margins, converted by
 * DensityUtils.dp2px, when the group asks for the matching line, and otherwise returns the view
 * unchanged.
 */
package com.calravo.purchase.app.view.GroupView;

import android.view.View;
import android.widget.FrameLayout;

import com.calravo.purchase.app.model.BannerGroup;
import com.calravo.purchase.app.util.DensityUtils;

public class GroupDividers
{

    public static View addDividerLines(BannerGroup bannerGroup, View view)
    {
        // A null view, or a group with neither line, is returned as is, including the null.
        if (view == null || (!bannerGroup.isHasAboveLine() && !bannerGroup.isHasBottomLine())){
            return view;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (bannerGroup.isHasAboveLine())
        {
            layoutParams.topMargin = DensityUtils.dp2px(5);
        }
        if (bannerGroup.isHasBottomLine())
        {
            layoutParams.bottomMargin = DensityUtils.dp2px(5);
        }
        FrameLayout frameLayout = new FrameLayout(view.getContext());
        // The view must not have a parent yet, since the platform's addView throws for a view that
        // is already attached elsewhere.
        frameLayout.addView(view, layoutParams);
        return frameLayout;
    }


}
