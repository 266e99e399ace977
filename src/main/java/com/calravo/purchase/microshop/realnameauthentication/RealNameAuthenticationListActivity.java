/*
 * Shows the user's real-name records in a pull-to-refresh list with pulling turned off, plus a
 * header row that opens the add screen. The activity acts as its own view for
 * RealNameAuthListPresenter. process binds an adapter and asks for the list, and the presenter
 * calls refreshList back once data arrives. onNewIntent replays any message in the new extras and
 * loads the list again.
 */
package com.calravo.purchase.microshop.realnameauthentication;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.pulltorefresh.library.PullToRefreshListView;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;

/**
 * 实名认证列表界面
 */
public class RealNameAuthenticationListActivity extends BaseMVPActivity implements RealNameAuthListPresenter.RealNameAuthListView{
    /**
     * 实名认证列表
     */
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private View headerView;
    private RealNameAuthAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        // The base class asks for the presenter and the view separately, and both go through
        // newPresenter and createView, so a subclass can replace either.
        return newPresenter();
    }

    @Override
    protected BaseView getUi() {
        return createView();
    }

    @Override
    protected void initViews() {
        super.initViews();
        topBarView.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
        topBarView.getMiddleView().setTopBarTitle(getString(R.string.real_name_authentication));
        topBarView.getLeftView().setOnLeftTextViewClickListener(new RealNameListBackListener(this));
        EmptyView emptyView = (EmptyView) mViewFinder.findView(R.id.emptyView);
        ((RealNameAuthListPresenter) getPresenter()).setEmptyView(emptyView);
        refreshListView = (PullToRefreshListView)mViewFinder.findView(R.id.pull_refresh_list);
        // Mode DISABLED turns off pull gestures, so the list reloads only in process and on a new
        // intent.
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = refreshListView.getRefreshableView();
        headerView = View.inflate(this, R.layout.activity_real_name_authentication_list_header, null);
        if (listView.getHeaderViewsCount() > 0) {
            listView.removeHeaderView(headerView);
        }
        listView.addHeaderView(headerView);
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        headerView.setOnClickListener(new AddRealNameClickListener(this));
    }

    @Override
    protected void process() {
        super.process();
        // The presenter's list may still be null here. The adapter treats that as zero rows until
        // refreshList supplies data.
        adapter = new RealNameAuthAdapter(this, ((RealNameAuthListPresenter) getPresenter()).getAuthInfoList(), new int[]{R.layout.activity_real_name_authentication_list_item});
        listView.setAdapter(adapter);
        ((RealNameAuthListPresenter) getPresenter()).requestAuthList();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ((RealNameAuthListPresenter) getPresenter()).onRestoreState(intent.getExtras());
        ((RealNameAuthListPresenter) getPresenter()).requestAuthList();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_real_name_authentication_list;
    }

    protected RealNameAuthListPresenter newPresenter() {
        return new RealNameAuthListPresenter(false, createView());
    }

    protected RealNameAuthListPresenter.RealNameAuthListView createView() {
        return this;
    }

    /***
     * 刷新实名认证列表
     */
    @Override
    public void refreshList() {
        // Guards against a callback that arrives before process has created the adapter.
        if(null == adapter){
            return;
        }
        // The adapter only swaps its list reference, so the notify call is what makes the rows
        // redraw.
        adapter.setData(((RealNameAuthListPresenter) getPresenter()).getAuthInfoList());
        adapter.notifyDataSetChanged();
    }
}
