/*
 * Global-layout listener that sizes the carousel pager to 60% of the screen width, with a height
 * equal to that width divided by the group's image scale. A zero scale skips the resize. It
 * unregisters itself only once the pager has a non-zero width, so it runs again on each layout
 * pass until then.
 */
package com.calravo.purchase.app.view.GroupView;

import android.support.v4.view.ViewPager;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.calravo.purchase.app.model.BannerGroup;
import com.calravo.purchase.app.util.AppUtils;

final class PagerWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final ViewPager pager;
    private final BannerGroup group;

    PagerWidthListener(ViewPager pager, BannerGroup group){
        this.pager = pager;
        this.group = group;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        if (pager.getWidth() != 0){
            pager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        float imgScale = group.getImgScale();
        if (imgScale != 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pager.getLayoutParams();
            params.width = (int)(AppUtils.getScreenWidth()*0.6);
            // For example a 1080px screen gives a width of 648px, and a scale of 1.2 gives a
            // height of 540px.
            params.height = (int)(params.width/imgScale);
            pager.setLayoutParams(params);
        }
    };
}
