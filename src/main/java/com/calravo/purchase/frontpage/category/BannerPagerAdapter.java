/*
 * Supplies one list fragment per banner to a ViewPager, passing each banner's query and template,
 * its position as "categoryId", and an auto-scroll flag in the fragment arguments. The banner
 * list's size gives the page count, and each banner's title gives the tab label. When a pager
 * listener has been set, instantiateItem hands it and the page position to each fragment it
 * returns, so fragments instantiated before setPagerListener is called do not receive it from that
 * call.
 */
package com.calravo.purchase.frontpage.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.view.mhvp.BackWardListener;
import com.calravo.purchase.app.view.mhvp.ColumnConfig;
import com.calravo.purchase.app.view.mhvp.MagicHeaderAware;

import java.util.ArrayList;

public class BannerPagerAdapter extends FragmentPagerAdapter implements MagicHeaderAware{
    private ArrayList<Banner> banners;
    private boolean autoScroll;
    private ColumnConfig pagerListener;
    FrontPageFragment parentFragment;
    public BannerPagerAdapter(FragmentManager fm, ArrayList<Banner> banners) {
        super(fm);
        autoScroll = false;
        this.banners = banners;
    }

    /**
     * Replaces the backing list that getCount, getItem and getPageTitle read directly, so the new
     * list governs all later page lookups.
     */
    public void setBanners(ArrayList<Banner> banners) {
        this.banners = banners;
    }
    
    public void setAutoScroll(boolean isAuto){
        this.autoScroll = isAuto;
    }

    public ArrayList<Banner> getBanners() {
        return banners;
    }
    
    public void setParentFragment(FrontPageFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment, and its arguments carry only primitive and string
        // values copied out of the banner at this position.
        FrontListFragment fragment = new FrontListFragment();
        Bundle args = new Bundle();
        String query = banners.get(position).getQuery();
        args.putInt("categoryId", position);
        // Position 0 never gets the "isautoScroll" flag, even with auto-scroll on; for example,
        // with autoScroll true, position 2 gets the flag and position 0 does not.
        if(autoScroll && position > 0) {
            args.putBoolean("isautoScroll", true);
        }
        args.putString("query", query);
        args.putString("template", banners.get(position).getTemplate());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return banners.get(position).getTitle();
    }
    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }
    
    @Override
    public void setPagerListener(ColumnConfig listener) {
        pagerListener = listener;
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast requires every page fragment to implement BackWardListener, and a fragment that
        // does not throws ClassCastException here.
        BackWardListener fragment = (BackWardListener) super.instantiateItem(container, position);
        if(pagerListener != null) {
            fragment.setColumnParams(pagerListener, position);
        }
        Logger.debug("frontpagernewadapter-----inistantiateItem:position:"+position);
        return fragment;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        Logger.debug("frontpagernewadapter-----destroyItem:position:"+position);
    }
    
}
