/*
 * Pager adapter for the flash-sale carousel that reports a thousand copies of the banner list and
 * maps each position back to a banner with a modulo, so the pager can scroll far either way. Each
 * page is a fresh TimerImageView filled from its banner, scaled to 80% and registered with the
 * JazzyViewPager under its position. destroyItem looks the view up through that registration,
 * releases it and removes it. isViewFromObject also matches pages wrapped in an OutlineContainer
 * by comparing the wrapper's first child.
 */
package com.calravo.purchase.app.view.GroupView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.view.TimerImageView;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {

    private final JazzyViewPager pager;
    private final Context context;
    private final ArrayList<Banner> banners;

    public BannerPagerAdapter(Context context, JazzyViewPager pager, @NonNull ArrayList<Banner> bannerList) {
        this.context = context;
        this.banners = bannerList;
        this.pager = pager;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position is reduced modulo the list size; for example with 3 banners position 1501 gives
        // banner 1.
        final Banner banner = banners.get(position % banners.size());
        TimerImageView flashSale = new TimerImageView(context, R.layout.panicbuy_timer_image);
        flashSale.setData(banner);
        container.addView(flashSale, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        flashSale.setOnClickListener(new FlashSaleClickListener(this, banner));
        // Registering the view by position is what lets destroyItem find it later.
        pager.setObjectForPosition(flashSale, position);
        ViewHelper.setScaleX(flashSale, 0.8f);
        ViewHelper.setScaleY(flashSale, 0.8f);
        return flashSale;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        TimerImageView tag = (TimerImageView) pager.getViewForPosition(position);
        // The timer view is released before it leaves the container.
        tag.release();
        container.removeView(tag);
    }

    @Override
    public int getCount() {
        // An empty list gives a count of 0; three banners give 3000 pages.
        return banners.size() * 1000;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (view instanceof OutlineContainer) {
            return ((OutlineContainer) view).getChildAt(0) == object;
        } else {
            return view == object;
        }
    }
}
