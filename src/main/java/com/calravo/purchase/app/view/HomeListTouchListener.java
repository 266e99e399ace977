/*
 * Sends every touch on the view it is attached to into HomeListView's emptyViewGestureDetector,
 * and returns whether the detector consumed it.
 */
package com.calravo.purchase.app.view;

import android.view.MotionEvent;
import android.view.View;

class HomeListTouchListener implements View.OnTouchListener {
    final HomeListView listView;

    HomeListTouchListener(HomeListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return listView.emptyViewGestureDetector.onTouchEvent(event);
    }
}
