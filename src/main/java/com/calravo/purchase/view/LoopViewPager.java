/*
 * A `ViewPager` that wraps any adapter in `LoopPagerAdapter` and converts between the callers'
 * real positions and the wrapper's virtual ones. Its own page listener is registered with the base
 * class at construction. A listener passed to `setOnPageChangeListener` is only stored in a field,
 * for that internal listener to use. The boundary-caching flag is kept so that an adapter set
 * later receives it.
 */
package com.calravo.purchase.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 循环轮播的ViewPager
 */
public class LoopViewPager extends ViewPager {
    LoopPagerAdapter pagerAdapter;
    OnPageChangeListener pageChangeListener;

    /**
     * Creates a LoopViewPager for a context.
     */
    public LoopViewPager(Context context) {
        super(context);
        registerInternalListener();
    }

    /**
     * Constructor that is called when inflating a LoopViewPager from XML.
     */
    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerInternalListener();
    }

    /**
     * Defaults to true. `setAdapter` copies it into each new wrapper, and `setBoundaryCaching`
     * forwards changes to the current one.
     */
    private boolean boundaryCaching = true;

    /**
     * 设置首尾边界缓存，并同步到循环adapter
     *
     * @param boundaryCaching default true.
     */
    public void setBoundaryCaching(boolean boundaryCaching) {
        this.boundaryCaching = boundaryCaching;
        if (pagerAdapter != null) {
            pagerAdapter.setBoundaryCaching(boundaryCaching);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        pagerAdapter = new LoopPagerAdapter(adapter);
        pagerAdapter.setBoundaryCaching(boundaryCaching);
        super.setAdapter(pagerAdapter);
        // Each new adapter resets the pager to real position 0.
        setCurrentItem(0, false);
    }

    @Override
    public PagerAdapter getAdapter() {
        // Returns the caller's adapter rather than the wrapper, or null before `setAdapter`.
        return pagerAdapter != null ? pagerAdapter.getRealAdapter() : pagerAdapter;
    }

    @Override
    public int getCurrentItem() {
        // Returns 0 before any adapter is set.
        return pagerAdapter != null ? pagerAdapter.getRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Uses `pagerAdapter` without a null check, so it needs `setAdapter` to have run first.
        super.setCurrentItem(pagerAdapter.getVirtualPosition(item), smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Asking for the current item does nothing; any other item is reached with a smooth
        // scroll.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // The listener is not passed to the base class; the internal listener registered in the
        // constructors is the one the base pager calls.
        pageChangeListener = listener;
    }

    private void registerInternalListener() {
        super.setOnPageChangeListener(internalPageListener);
    }

    /**
     * This field initializer runs before the constructor bodies, so the listener exists when
     * `registerInternalListener` registers it.
     */
    private OnPageChangeListener internalPageListener = new LoopPageChangeListener(LoopViewPager.this);

    /**
     * 返回ViewPager内部未经转换的当前位置
     */
    static int getRawCurrentItem(LoopViewPager pager) {
        // Returns the base class's virtual position, skipping the overridden `getCurrentItem` that
        // converts it to a real position.
        return pager.getSuperCurrentItem();
    }

    private int getSuperCurrentItem() {
        return super.getCurrentItem();
    }

}
