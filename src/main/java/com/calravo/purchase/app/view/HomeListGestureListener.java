/*
 * Turns flings and scrolls on the home list into pull events. Each event's total vertical
 * displacement since the down event goes to listView.dispatchPullEvent, which is flagged true for
 * flings and false for scrolls. Whenever that call reports it handled the gesture, it is consumed;
 * otherwise the default SimpleOnGestureListener result is returned.
 */
package com.calravo.purchase.app.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class HomeListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HomeListView listView;

    HomeListGestureListener(HomeListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean returnValue;
        if (e1 == null || e2 == null) {
            // 不完整的触摸事件,缺失前后事件点信息,这种事件不处理.
            returnValue = super.onFling(e1, e2, velocityX, velocityY);
        } else {
            // A fling counts only after the list's tracked deltaY exceeds 15 px in either
            // direction.
            if (Math.abs(listView.deltaY) > 15 && e2 != null && e1 != null) {
                // 处理抛舍动作
                int deltaY = (int) (e2.getY() - e1.getY());
                boolean rtn = listView.dispatchPullEvent(deltaY, true);
                if (rtn) {
                    return rtn;
                }
            }
            returnValue = super.onFling(e1, e2, velocityX, velocityY);
        }
        return returnValue;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean returnValue;
        // distanceY is the previous Y minus the current Y, so only upward steps of more than 15 px
        // since the last scroll callback are dispatched.
        if (distanceY > 15 && e2 != null && e1 != null) {
            int deltaY = (int) (e2.getY() - e1.getY());
            boolean rtn = listView.dispatchPullEvent(deltaY, false);
            if (rtn) {
                returnValue = rtn;
            } else {
                returnValue = super.onScroll(e1, e2, distanceX, distanceY);
            }
        } else {
            returnValue = super.onScroll(e1, e2, distanceX, distanceY);
        }
        return returnValue;
    }
}
