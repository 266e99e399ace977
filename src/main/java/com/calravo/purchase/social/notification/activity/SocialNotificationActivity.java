/*
 * Shows the notice summary header, with its new-comment and new-like entries, above the list of
 * system notices. SystemNoticeFragment is the presenter: process asks it to refresh everything,
 * and it calls back updateSummary once a summary is loaded and refreshHost when the notices
 * change. The adapter needs the summary for its header, so it is not created in initViews but in
 * updateSummary. refreshHost must therefore cope with no adapter yet.
 */
package com.calravo.purchase.social.notification.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.social.notification.list.NotificationListAdapter;
import com.calravo.purchase.social.notification.list.item.NotifyHeaderAdapter;
import com.calravo.purchase.social.notification.ui.SystemNoticeFragment;

/**
 * 消息通知: the summary header (new comments, new likes, each opening its own list) above the
 * system notices. SystemNoticeFragment loads the summary, pages the notices into the local store
 * and lists them from it.
 */
public class SocialNotificationActivity extends BaseMVPActivity implements SystemNoticeFragment.SystemHostView {

    private RecyclerView recyclerView;
    private NotificationListAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SocialNotificationActivity.class));
    }

    @Override
    protected BasePresenter createPresenter() {
        return new SystemNoticeFragment(false, this);
    }

    @Override
    protected BaseView getUi() {
        return this;
    }

    @Override
    protected int setContentView() {
        return R.layout.social_recyclerview_basic_content;
    }

    @Override
    protected void initViews() {
        topBarView.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
        topBarView.getMiddleView().setTopBarTitle(R.string.social_notification_title);
        ((SystemNoticeFragment) getPresenter()).setEmptyView((EmptyView) mViewFinder.findViewById(R.id.emptyView));
        // Only the layout manager is set here; the adapter waits for the first summary.
        recyclerView = (RecyclerView) mViewFinder.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void process() {
        ((SystemNoticeFragment) getPresenter()).refreshAll();
    }

    /** The header shows the summary just loaded. */
    @Override
    public void updateSummary() {
        SystemNoticeFragment presenter = (SystemNoticeFragment) getPresenter();
        // Each summary load replaces the adapter with one built over the notices list and a header
        // for the new summary, so the header always shows the latest summary.
        adapter = new NotificationListAdapter(this, presenter.getNotices(),
                new NotifyHeaderAdapter(this, presenter.getSummary()), null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setLoadingState(boolean isLoadMore, boolean isLoadLocalData) {
    }

    @Override
    public void clearList() {
    }

    @Override
    public void refreshHost() {
        // Before the first updateSummary no adapter exists, so a refresh at that point is skipped.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
