/*
 * ViewPager that scales its pages while scrolling. The adapter hands each page object to
 * setObjectForPosition. On every scroll step, onPageScrolled looks up each registered position
 * with getViewForPosition and sets that page's scale from its distance to the current scroll
 * position. With the Standard effect nothing is scaled and scrolling is plain.
 */
package com.calravo.purchase.app.view.GroupView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager that transforms its pages while scrolling. The adapter registers each page with
 * setObjectForPosition so the pager can find the views next to the scroll position.
 */
public class JazzyViewPager extends ViewPager {

    /**
     * Smallest scale a page gets: the far edge of ZoomIn and the centred page of ZoomOut.
     */
    private static final float ZOOM_MIN = 0.8f;

    public enum TransitionEffect {
        Standard, ZoomIn, ZoomOut
    }

    /**
     * Keyed by adapter position; entries are only added or replaced, never removed here, so
     * onPageScrolled visits every position registered so far.
     */
    private final Map<Integer, Object> objects = new HashMap<Integer, Object>();
    private TransitionEffect effect = TransitionEffect.Standard;

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    public void setObjectForPosition(Object object, int position) {
        objects.put(position, object);
    }

    /**
     * Returns the attached child the adapter matches to the registered object, or the object
     * itself when it is a View that is not attached; null when nothing is registered or there is
     * no adapter.
     */
    public View getViewForPosition(int position) {
        Object object = objects.get(position);
        if (object == null || getAdapter() == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getAdapter().isViewFromObject(child, object)) {
                return child;
            }
        }
        return object instanceof View ? (View) object : null;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (effect != TransitionEffect.Standard) {
            float current = position + offset;
            for (Map.Entry<Integer, Object> entry : objects.entrySet()) {
                View page = getViewForPosition(entry.getKey());
                if (page == null) {
                    continue;
                }
                // Distance is capped at one page; for example, at position 2 with offset 0.25 the
                // current value is 2.25, so page 2 is at distance 0.25 and page 4 at distance 1.
                float distance = Math.min(1f, Math.abs(entry.getKey() - current));
                // ZoomIn shrinks pages as they move away (distance 0.5 gives 0.9); ZoomOut does
                // the reverse, so the centred page is 0.8 and a page one away is 1.0.
                float scale = effect == TransitionEffect.ZoomIn
                        ? 1f - (1f - ZOOM_MIN) * distance
                        : ZOOM_MIN + (1f - ZOOM_MIN) * distance;
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }
}
