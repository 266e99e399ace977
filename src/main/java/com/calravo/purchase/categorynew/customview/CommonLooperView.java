/*
 * Wraps a ViewPager in a RelativeLayout and feeds it whatever data object the caller passes,
 * through a ShopPagerAdapter with the same type parameter. The constructor inflates the layout
 * into this view and installs the adapter in one pass, so there is no separate bind call.
 */
package com.calravo.purchase.categorynew.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.calravo.purchase.R;
import com.calravo.purchase.search.adapter.ShopPagerAdapter;

public class CommonLooperView<T> extends RelativeLayout {

    private Context context;
    private T data;

    private ViewPager viewPager;

    public CommonLooperView(Context context, T data) {
        super(context);
        this.context = context;
        this.data = data;
        initView();
    }

    public void initView() {
        View view = View.inflate(this.context, R.layout.item_loopepager, this);
        this.viewPager = (ViewPager) view.findViewById(R.id.looper_viewpager);
        setupAdapter();
    }

    private void setupAdapter() {
        viewPager.setAdapter(new ShopPagerAdapter<T>(context, data));
    }

}
