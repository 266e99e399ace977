/*
 * Paged emotion picker that inflates a ViewPager and a CirclePageIndicator. The pager is filled
 * only once a FragmentManager is handed in, because EmotionPagerAdapter is built from it.
 */
package com.calravo.purchase.rcustomer.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calravo.purchase.R;
import com.calravo.purchase.rcustomer.adapter.EmotionPagerAdapter;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * 
 * 发表情的view
 * 
 */
public class RichEmotionView extends FrameLayout {

    public RichEmotionView(Context context) {
        super(context);
        initView(context);
    }

    public RichEmotionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);

    }

    public RichEmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private ViewPager viewPager;
    private CirclePageIndicator pageIndicator;

    private FragmentManager fragmentManager;

    private void initView(Context context) {
        inflate(context, R.layout.rc_view_emotion, this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.radio_group);

    }

    /**
     * Each call stores fm and rebuilds the pager at once, with a new adapter and the first page
     * selected.
     */
    public void setFragmentManager(FragmentManager fm) {
        fragmentManager = fm;
        setupPager();
    }

    private void setupPager() {
        // setFragmentManager(null) reaches this check and throws.
        if (fragmentManager == null) {
            throw new RuntimeException("you must setFragmentManager into this view.");
        }

        EmotionPagerAdapter adapter = new EmotionPagerAdapter(fragmentManager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // CirclePageIndicator.setViewPager needs the pager to already have an adapter, so this
        // must follow setAdapter.
        pageIndicator.setViewPager(viewPager);

        // White fills the dot of the current page, and setPageColor sets the color of the other
        // dots.
        pageIndicator.setFillColor(Color.WHITE);
        pageIndicator.setPageColor(0xFF848484);
    }

}
