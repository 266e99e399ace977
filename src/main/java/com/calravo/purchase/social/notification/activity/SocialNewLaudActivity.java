/*
 * Shows the list of new likes on the user's posts. LikeNoticeFragment is this activity's
 * presenter: it receives the empty view, supplies the list that the adapter is built over, and
 * starts loading from process. Whenever the list changes it calls back refreshHost, which just
 * redraws the adapter. The loading-state and clear-list callbacks are empty.
 */
package com.calravo.purchase.social.notification.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.social.notification.list.NewLaudListAdapter;
import com.calravo.purchase.social.notification.ui.LikeNoticeFragment;

/**
 * 新的赞: likes of my posts (template SOCIAL_NOTICE_LIKE). LikeNoticeFragment pages the new ones
 * into the local store and lists the store.
 */
public class SocialNewLaudActivity extends BaseMVPActivity implements LikeNoticeFragment.LikeHostView {

    private NewLaudListAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        // The activity passes itself as the host view for the presenter's refreshHost calls.
        return new LikeNoticeFragment(false, this);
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
        topBarView.getMiddleView().setTopBarTitle(R.string.social_new_laud_title);
        LikeNoticeFragment presenter = (LikeNoticeFragment) getPresenter();
        // The presenter, not this activity, is given the empty view.
        presenter.setEmptyView((EmptyView) mViewFinder.findViewById(R.id.emptyView));
        RecyclerView recyclerView = (RecyclerView) mViewFinder.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Built once from getLikes; later changes reach the screen only through
        // notifyDataSetChanged in refreshHost.
        adapter = new NewLaudListAdapter(this, presenter.getLikes(), null, null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void process() {
        ((LikeNoticeFragment) getPresenter()).requestFromNetwork();
    }

    @Override
    public void setLoadingState(boolean isLoadMore, boolean isLoadLocalData) {
    }

    @Override
    public void clearList() {
    }

    @Override
    public void refreshHost() {
        adapter.notifyDataSetChanged();
    }
}
