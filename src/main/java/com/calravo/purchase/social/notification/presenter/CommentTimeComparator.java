/*
 * Orders comment notifications newest first by the time of their nested comment, for the sort in
 * CommentNoticePresenter.
 */
package com.calravo.purchase.social.notification.presenter;

import com.calravo.purchase.social.bean.NewCommentListModel;

import java.util.Comparator;

class CommentTimeComparator implements Comparator {

    final CommentNoticePresenter presenter;

    CommentTimeComparator(CommentNoticePresenter instance) {
        presenter = instance;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareTime((NewCommentListModel) lhs, (NewCommentListModel) rhs);
    }

    public int compareTime(NewCommentListModel lhs, NewCommentListModel rhs) {
        // Times 200 and 100 give -1, so the 200 item sorts first; equal times give 0 and keep
        // their order under the stable sort.
        return lhs.getComment().getTime() > rhs.getComment().getTime() ? -1 : lhs.getComment().getTime() < rhs.getComment().getTime() ? 1 : 0;
    }
}
