/*
 * Orders like notifications newest first by their own time field, for the sort in
 * LikeNoticePresenter.
 */
package com.calravo.purchase.social.notification.presenter;

import com.calravo.purchase.social.bean.NewLaudListModel;

import java.util.Comparator;

class LikeTimeComparator implements Comparator {

    final LikeNoticePresenter presenter;

    LikeTimeComparator(LikeNoticePresenter instance) {
        presenter = instance;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareTime((NewLaudListModel) lhs, (NewLaudListModel) rhs);
    }

    public int compareTime(NewLaudListModel lhs, NewLaudListModel rhs) {
        // With times 50 and 80, the result is 1, so the 80 item is placed before the 50 item; ties
        // return 0.
        return lhs.getTime() > rhs.getTime() ? -1 : lhs.getTime() < rhs.getTime() ? 1 : 0;
    }
}
