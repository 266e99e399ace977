/*
 * Touch listener that forwards every event, with unchanged coordinates, to a ViewPager and returns
 * the pager's result, so touches on the container also drive the pager.
 */
package com.calravo.purchase.app.view.GroupView;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

final class PagerTouchListener implements View.OnTouchListener {
    private final ViewPager pager;

    PagerTouchListener(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return pager.dispatchTouchEvent(event);
    }
}
