/*
 * LoopViewPager hands every call to this wrapper, which forwards to the real adapter after turning
 * virtual positions into real ones with getRealPosition. instantiateItem and destroyItem work
 * together through toDestroy. With boundary caching, destroyItem parks the objects at virtual
 * positions 1 and realCount instead of destroying them, and instantiateItem hands a parked object
 * back for the same virtual position. notifyDataSetChanged drops whatever is parked, so pages from
 * old data are not reused.
 */
package com.calravo.purchase.view;

import android.os.Parcelable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a PagerAdapter for LoopViewPager: it adds one page before the first real page (a copy of
 * the last) and one after the last (a copy of the first), so virtual position 1 is real position
 * 0. With boundary caching the pages at the real first and last positions are kept instead of
 * destroyed, so the jump from a copy back to the real page shows no reload.
 */
class LoopPagerAdapter extends PagerAdapter {

    private final PagerAdapter adapter;
    /**
     * Parked page objects keyed by virtual position; the map is replaced, not cleared, when the
     * data changes.
     */
    private SparseArray<Object> toDestroy = new SparseArray<Object>();
    private boolean boundaryCaching;

    LoopPagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    void setBoundaryCaching(boolean boundaryCaching) {
        this.boundaryCaching = boundaryCaching;
    }

    @Override
    public void notifyDataSetChanged() {
        toDestroy = new SparseArray<Object>();
        super.notifyDataSetChanged();
    }

    /**
     * Virtual position to real position: with 3 real pages, 0 gives 2, 1 gives 0 and 4 gives 0.
     */
    int getRealPosition(int position) {
        int realCount = getRealCount();
        // With no real pages everything maps to 0, which also keeps the modulo below from dividing
        // by zero.
        if (realCount == 0) {
            return 0;
        }
        // Java's % keeps the sign of the dividend, so virtual 0 gives -1 here, and the next step
        // lifts it to realCount - 1.
        int realPosition = (position - 1) % realCount;
        if (realPosition < 0) {
            realPosition += realCount;
        }
        return realPosition;
    }

    /**
     * Inverse of getRealPosition for real positions 0 to realCount - 1: real 0 is virtual 1.
     */
    int getVirtualPosition(int realPosition) {
        return realPosition + 1;
    }

    private int getRealFirstPosition() {
        return 1;
    }

    private int getRealLastPosition() {
        // With 3 real pages this is virtual position 3.
        return getRealFirstPosition() + getRealCount() - 1;
    }

    @Override
    public int getCount() {
        // Adds the two copies, so 3 real pages give 5 virtual positions, 0 to 4.
        return adapter.getCount() + 2;
    }

    int getRealCount() {
        return adapter.getCount();
    }

    PagerAdapter getRealAdapter() {
        return adapter;
    }

    private boolean isFragmentAdapter() {
        // Fragment adapters receive the virtual position unchanged from instantiateItem and
        // destroyItem.
        return adapter instanceof FragmentPagerAdapter || adapter instanceof FragmentStatePagerAdapter;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = isFragmentAdapter() ? position : getRealPosition(position);
        if (boundaryCaching) {
            // A page parked by destroyItem at this same virtual position is returned instead of
            // asking the real adapter for a new one.
            Object cached = toDestroy.get(position);
            if (cached != null) {
                toDestroy.remove(position);
                return cached;
            }
        }
        return adapter.instantiateItem(container, realPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int realPosition = isFragmentAdapter() ? position : getRealPosition(position);
        // Only virtual positions 1 and realCount are parked. The copies at 0 and realCount + 1 are
        // always destroyed normally.
        if (boundaryCaching && (position == getRealFirstPosition() || position == getRealLastPosition())) {
            toDestroy.put(position, object);
        } else {
            adapter.destroyItem(container, realPosition, object);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        adapter.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The virtual position is passed through unchanged.
        adapter.setPrimaryItem(container, position, object);
    }
}
