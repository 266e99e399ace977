/*
 * Caps the SKU scroll view at one third of the screen height once it has been laid out. The
 * listener removes itself on its first callback, so it runs once per registration. A view already
 * shorter than the cap keeps its own height.
 */
package com.calravo.purchase.microshop.sku;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.calravo.core.utils.activity.ActivityUtils;

class SkuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SkuActivity activity;

    SkuLayoutListener(SkuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int[] screenSize = ActivityUtils.getScreenSize(activity.getApplicationContext());
        int screenHeight = screenSize[1];
        int scroll_layout_height_new = screenHeight * 1 / 3;
        int tv_base_info_height = activity.scrollView.getHeight();
        ActivityUtils.setPreferredHeight(activity.getApplicationContext(), tv_base_info_height);
        ActivityUtils.setPreferredHeight(activity.getApplicationContext(), scroll_layout_height_new);
        // Limit the scroll area to a third of the screen height
        if (scroll_layout_height_new < activity.scrollView.getHeight()) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    scroll_layout_height_new);
            activity.scrollView.setLayoutParams(lp);
        }
    }
}
