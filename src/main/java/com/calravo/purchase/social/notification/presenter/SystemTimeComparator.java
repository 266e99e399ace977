/*
 * Orders system notifications newest first by their time field, for the sort in
 * SystemNoticePresenter.
 */
package com.calravo.purchase.social.notification.presenter;

import com.calravo.purchase.social.bean.NotificationListModel;

import java.util.Comparator;

class SystemTimeComparator implements Comparator {

    final SystemNoticePresenter presenter;

    SystemTimeComparator(SystemNoticePresenter instance) {
        presenter = instance;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareTime((NotificationListModel) lhs, (NotificationListModel) rhs);
    }

    public int compareTime(NotificationListModel lhs, NotificationListModel rhs) {
        // Times 300 and 100 give -1, so 300 comes first; equal times return 0 and keep their order
        // under the stable sort.
        return lhs.getTime() > rhs.getTime() ? -1 : lhs.getTime() < rhs.getTime() ? 1 : 0;
    }
}
