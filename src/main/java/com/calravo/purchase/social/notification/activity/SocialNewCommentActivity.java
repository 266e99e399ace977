/*
 * Shows the list of new comments on the user's posts. CommentNoticeFragment serves as this
 * activity's presenter: initViews gives it the empty view and builds the adapter from its comment
 * list, and process starts the network load. The presenter calls refreshHost when the list
 * changes, which only redraws the adapter. The loading-state and clear-list callbacks do nothing
 * here.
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
import com.calravo.purchase.social.notification.list.NewCommentListAdapter;
import com.calravo.purchase.social.notification.ui.CommentNoticeFragment;

/**
 * 新评论: comments on my posts (template SOCIAL_NOTICE_COMMENT). CommentNoticeFragment pages the
 * new ones into the local store and lists the store.
 */
public class SocialNewCommentActivity extends BaseMVPActivity implements CommentNoticeFragment.CommentHostView {

    private NewCommentListAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        // The activity passes itself as the host view whose refreshHost the presenter calls.
        return new CommentNoticeFragment(false, this);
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
        topBarView.getMiddleView().setTopBarTitle(R.string.social_new_comment_title);
        CommentNoticeFragment presenter = (CommentNoticeFragment) getPresenter();
        // The empty view is handed to the presenter to control.
        presenter.setEmptyView((EmptyView) mViewFinder.findViewById(R.id.emptyView));
        RecyclerView recyclerView = (RecyclerView) mViewFinder.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built once over what getComments returns; refreshHost never rebuilds it,
        // only notifies it.
        adapter = new NewCommentListAdapter(this, presenter.getComments(), null, null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void process() {
        ((CommentNoticeFragment) getPresenter()).requestFromNetwork();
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
