/*
 * Ends the list when no pages remain: adds a footer saying there are no more apps, stops the
 * refresh indicator and disables pulling so onRefresh is not called again.
 */
package com.calravo.purchase.personal.downloadapp;

import android.view.View;

import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.purchase.app.util.FooterHelper;

class FooterRunnable implements Runnable {
    final DownLoadActivity activity;

    FooterRunnable(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The footer is added only while the list has at most one footer.
        if (activity.listView.getFooterViewsCount() <= 1) {
            View footView = FooterHelper.createFooterView(activity, activity.listView, "没有更多热门应用了,去看看其他内容:）");
            activity.listView.addFooterView(footView);
        }
        activity.refreshList.onRefreshComplete();
        activity.refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
    }
}
