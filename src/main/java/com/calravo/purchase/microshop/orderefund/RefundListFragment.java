/*
 * Shows one refund list in a pull-to-refresh expandable list and serves as the view its presenter
 * reports to. The page type comes from comeIn and must arrive before onViewCreated, because it
 * drives the presenter's list type, the empty-state text and the adapter. Pulling down calls
 * refresh, and reaching the library's backward position calls loadMore while the presenter has
 * more. Every result comes back through showRefundData. That method builds the adapter on first
 * use, replaces or appends data by the refreshing and loadingMore flags, then opens every group.
 */
package com.calravo.purchase.microshop.orderefund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calravo.core.fragment.PresenterFragment;
import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.pulltorefresh.library.PullToRefreshExpandableListView;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.view.BaseView;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.microshop.bean.RefundBean;
import com.calravo.purchase.microshop.orderefund.presenter.RefundListPresenter;

public class RefundListFragment extends PresenterFragment implements PullToRefreshBase.OnBackWardPositionVisibleListener, PullToRefreshBase.OnRefreshListener<ExpandableListView>, RefundListPresenter.RefundListView {
    private PullToRefreshExpandableListView pullToRefreshView;
    private ExpandableListView listView;
    private EmptyView emptyView;
    /**
     * Null until the first result arrives in showRefundData.
     */
    private RefundListAdapter adapter;

    // false -表示刷新， true-表示加载更多
    private boolean loadingMore = false;
    // true -表示刷新， false-表示加载更多
    private boolean refreshing = false;


    /**
     * 1 for after-sale, 2 for refund. Missing arguments give 0 through Bundle.getInt, which
     * matches neither.
     */
    private int pageType;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected BaseView createModel() {
        return getRefundListView();
    }

    @Override
    public void comeIn(Bundle args) {
        super.comeIn(args);
        this.pageType = args.getInt("page_type");
    }

    protected RefundListPresenter newPresenter() {
        return new RefundListPresenter(true, getRefundListView());
    }

    public RefundListPresenter.RefundListView getRefundListView() {
        return this;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_order_list_pager, container, false);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views must exist before listeners and the presenter's empty view are set. The list type
        // goes to the presenter before its footer is set up.
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setListeners();
        ((RefundListPresenter) getPresenter()).setListType(pageType);
        ((RefundListPresenter) getPresenter()).initFooter();
    }

    private void setListeners() {
        pullToRefreshView.setOnRefreshListener(this);
        // The backward-position callback fires at position 5 as the library measures it.
        pullToRefreshView.setBackWardPosition(5);
        pullToRefreshView.setOnBackWardPositionVisibleListener(this);
        listView.setOnGroupClickListener(new GroupClickListener(this));
    }

    private void initViews() {
        pullToRefreshView = (PullToRefreshExpandableListView) viewHelper.findViewById(R.id.order_list_pulltorefreshview);
        pullToRefreshView.setPadding(DensityUtils.dpToPx(10.0F), 0, DensityUtils.dpToPx(10.0F), 0);
        listView = pullToRefreshView.getRefreshableView();
        // Removes the expand arrows, since groups are always open and cannot be toggled.
        listView.setGroupIndicator(null);
        emptyView = (EmptyView) viewHelper.findViewById(R.id.emptyView);

        ((RefundListPresenter) getPresenter()).setEmptyView(emptyView);
        View emptyLayout = View.inflate(getActivity(), R.layout.order_list_chuchu_empty, null);
        // Only the large notice is used. Its text depends on page type, and other types keep the
        // layout's default.
        emptyLayout.findViewById(R.id.order_empty_notice_small).setVisibility(View.GONE);
        TextView tipsTv = ((TextView) emptyLayout.findViewById(R.id.order_empty_notice_big));
        if (pageType == 1) {
            tipsTv.setText(R.string.refund_no_records);
        } else if (pageType == 2) {
            tipsTv.setText(R.string.refund_no_orderproducts);
        }
        emptyView.setEmptyView(emptyLayout);
        // 不显示底部支付栏
        viewHelper.findViewById(R.id.order_list_bottom_pay).setVisibility(View.GONE);
    }
    @Override
    public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Set before refresh, so the next result empties the held list before replacing it.
        refreshing = true;
        ((RefundListPresenter) getPresenter()).refresh();
    }

    @Override
    public void onBackWardPositionVisible() {
        // loadingMore is set first, so the result is appended instead of replacing. With no more
        // data, the toast appears only once the presenter's page is past 2.
        if (((RefundListPresenter) getPresenter()).hasMore()) {
            loadingMore = true;
            ((RefundListPresenter) getPresenter()).loadMore();
        } else if (((RefundListPresenter) getPresenter()).getPage() > 2) {
            ToastUtils.showToast(getActivity(), R.string.no_more_orders);
        }
    }

    @Override
    public void showRefundData(RefundBean.RefundData refundData) {
        // Stops the pull spinner whether this is a refresh, a first load or a further page.
        pullToRefreshView.onRefreshComplete();
        // Type and presenter are set before the adapter reaches the list, so the first bind
        // already has both.
        if (adapter == null) {
            adapter = new RefundListAdapter(attachedActivity);
            adapter.setListType(pageType);
            adapter.setPresenter(((RefundListPresenter) getPresenter()));
            listView.setAdapter(adapter);
        }
        if(refreshing) {
            refreshing = false;
            if(adapter.getRefundData() != null && adapter.getRefundData().getList() != null)
                adapter.getRefundData().getList().clear();
        }
        // Example: a first load has both flags false and calls setRefundData. A later page with
        // loadingMore true calls appendRefundData and clears the flag.
        if (loadingMore) {
            adapter.appendRefundData(refundData);
            loadingMore = false;
        } else {
            adapter.setRefundData(refundData);
        }
        adapter.notifyDataSetChanged();
        // Groups must be opened in code, because group clicks are consumed and the user cannot
        // open them.
        expandAll();
    }

    @Override
    public void stopRefreshing() {
        pullToRefreshView.onRefreshComplete();
    }

    public void expandAll() {
        // Counts through the list's own adapter, so it needs setAdapter to have run.
        int count = listView.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < count; i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public RefundListAdapter getAdapter() {
        return adapter;
    }

}
