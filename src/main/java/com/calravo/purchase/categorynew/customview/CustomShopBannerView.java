/*
 * Hosts a MessureViewPager for shop banners. Every constructor inflates the layout and finds the
 * pager, and bindShops later attaches a ShopBannerAdapter filled with the given shops.
 */
package com.calravo.purchase.categorynew.customview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Shop;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.MessureViewPager;
import com.calravo.purchase.categorynew.shop.ShopBannerAdapter;

import java.util.ArrayList;

public class CustomShopBannerView extends LinearLayout {

    private MessureViewPager bannerPager;

    public CustomShopBannerView(Context context) {
        super(context);
        initView();
    }

    public CustomShopBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @SuppressLint("NewApi")
    public CustomShopBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.shoplist_banner, this);
        bannerPager = (MessureViewPager) view.findViewById(R.id.bannerViewPager);
    }

    /**
     * Builds a new adapter on each non-empty call; an empty list leaves the pager with whatever
     * adapter it already had, or none. The view's context must be an Activity, because it is cast
     * to one for the adapter.
     */
    public void bindShops(ArrayList<Shop> shops) {
        if (!AppUtils.isListEmpty(shops)) {
            ShopBannerAdapter adapter = new ShopBannerAdapter((Activity) getContext());
            adapter.setShops(shops);
            bannerPager.setAdapter(adapter);
        }
    }
}
