package com.calravo.purchase.microshop.productdetailnew.adapter;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.calravo.core.utils.view.ViewUtils;

/**
 * Watches horizontal movement on a page image to show or hide the next-page tip.
 */
class PageTouchListener implements View.OnTouchListener {
    final ImagePagerAdapter adapter;
    final int position;
    final View view;
    private float touchDownX;
    private float touchUpX;

    PageTouchListener(ImagePagerAdapter adapter, int position, View view) {
        this.adapter = adapter;
        this.position = position;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i("TTT", "ACTION_DOWN");
                touchDownX = event.getX();
                break;
            case MotionEvent.ACTION_CANCEL:
            // CANCEL is handled like UP, so a gesture the pager takes over still counts as a
            // swipe.
            case MotionEvent.ACTION_UP:
                Log.i("TTT", "ACTION_CANCEL");
                touchUpX = event.getX();
                // Only the last page reacts to swipes. A leftward move of more than 30px hides a
                // visible tip and calls scrollToDetailTabs, or shows a hidden tip. Every other page
                // always hides the tip.
                if (position == (adapter.urls.size() - 1)) {
                    // 从右边划到左边
                    if (touchDownX - touchUpX > 30) {
                        if (view.isShown()) {
                            ViewUtils.setGone(view, true);
                            adapter.detailData.scrollToDetailTabs();
                        } else {
                            ViewUtils.setGone(view, false);
                        }
                    }
                } else {
                    // 隐藏提示
                    ViewUtils.setGone(view, true);
                }
                break;
            default:
        }
        // Returning false lets the click listener and the pager still receive the events.
        return false;
    }
}
