/*
 * Supplies the pages of the coupon tabs. Each page is a new CouponListFragment given its position
 * in the "position" argument, which that fragment turns into its status filter.
 */
package com.calravo.purchase.microshop.coupon.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class CouponPagerAdapter extends FragmentPagerAdapter {

    /**
     * The array length sets the page count, and each entry is the tab title at that index.
     */
    private String[] titles = {"平台红包", "店铺优惠券"};

    public CouponPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        CouponListFragment fragment = new CouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
