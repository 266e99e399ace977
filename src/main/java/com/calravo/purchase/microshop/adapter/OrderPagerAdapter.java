/*
 * Supplies the five order-list tabs to a ViewPager. Each page is a new OrderListFragment2 that
 * gets its tab index through a bundle, and the same index picks the tab title.
 */
package com.calravo.purchase.microshop.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calravo.purchase.microshop.orderlist.OrderListFragment2;

/**
 * 订单列表的ViewPager适配器
 * 
 */
public class OrderPagerAdapter extends FragmentPagerAdapter {

    /**
     * The array index is sent as "type" in getItem, so reordering these titles changes which type
     * value each titled tab sends.
     */
    private final String[] titles = { "全部", "待付款", "待发货", "待收货", "待评价" };

    public OrderPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        OrderListFragment2 fragment = new OrderListFragment2();
        Bundle bundle =new Bundle();
        bundle.putInt("type", position);
        fragment.comeIn(bundle);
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
