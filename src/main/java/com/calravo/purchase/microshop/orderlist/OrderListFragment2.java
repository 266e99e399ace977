/*
 * Fragment that shows one type of orders in a pull-to-refresh expandable list, driven by an
 * OrderListPresenter built from the "type" value. onCreate restores the type and the presenter
 * state, and onViewCreated builds the list, the empty views and a header bar chosen by type.
 * onActivityCreated wires the listeners and may start the first load. The presenter then calls
 * back through the OrderListView methods to attach the adapter, switch between content, empty and
 * error states, and show the selection total. Loads are triggered when the fragment becomes
 * visible, by pulling down (first page) and by reaching the last item (next page).
 */
package com.calravo.purchase.microshop.orderlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.fragment.PresenterFragment;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.pulltorefresh.library.PullToRefreshExpandableListView;
import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.account.activity.LoginActivity;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.microshop.view.PayTipsBar;
import com.calravo.purchase.microshop.view.TaoBaoEntryBar;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.webview.MyWebViewActivity;

/**
 * 订单列表
 *
 */
public class OrderListFragment2 extends PresenterFragment implements
        View.OnClickListener, PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ExpandableListView>, OrderListPresenter.OrderListView {

    private PullToRefreshExpandableListView refreshView;
    private ExpandableListView listView;
    private EmptyView emptyView;
    private Button loginButton;

    private RelativeLayout bottomBar;
    private TextView totalMoneyText;
    private TextView saveText;
    private TaoBaoEntryBar taobaoEntryBar;// 淘宝入口

    private PayTipsBar payTipsBar;// 定义“待付款”Header Bar
    /**
     * Order category. Types 5 and 0 get the Taobao header and load without waiting for visibility,
     * type 5 also gets the native empty layout with a login button, and type 1 gets the pay tips
     * header.
     */
    private int orderType;

    /**
     * Last visibility hint seen. It lets setUserVisibleHint refresh only on a change to visible,
     * and lets bindListeners load at once if the fragment is already visible.
     */
    private boolean userVisible = false;

    @Override
    protected BasePresenter createPresenter() {
        return createOrderListPresenter();
    }

    @Override
    protected BaseView createModel() {
        // The fragment itself is the view the presenter reports to.
        return getPresenterCallback();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_order_list_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bindListeners();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "type", the same key onCreate reads back.
        outState.putInt("type", orderType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            orderType = savedInstanceState.getInt("type", orderType);
        }
        // The presenter may not exist yet at this point, so its state is restored only when it
        // does.
        if (getPresenter() != null) {
            ((OrderListPresenter) getPresenter()).onRestoreState(savedInstanceState);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change counts, so repeated true hints do not reload the list.
        if (userVisible != isVisibleToUser) {
            userVisible = isVisibleToUser;
            if (userVisible) {
                // If the hint arrives before the presenter exists, the failure is swallowed.
                // userVisible is already true by then, so bindListeners does the first load later.
                try {
                    ((OrderListPresenter) getPresenter()).refresh();
                } catch (NullPointerException ex) {
                    // ignore exception
                }
            }
        }
    }

    private void initViews() {

        refreshView = (PullToRefreshExpandableListView) viewHelper.findView(R.id.order_list_pulltorefreshview);
        listView = refreshView.getRefreshableView();
        // Adds 10 dp of side padding to the list; addPayTipsBar offsets its header by the same
        // amount.
        setHorizontalPadding(listView, 10);

        emptyView = (EmptyView) viewHelper.findView(R.id.emptyView);
        ((OrderListPresenter) getPresenter()).setEmptyView(emptyView);

        // Only type 5 inflates a layout with a login button, so loginButton stays null for the
        // other types and is checked before use.
        if (orderType == 5) {
            emptyView.setEmptyView(R.layout.order_list_native_empty);
            loginButton = (Button) emptyView.getEmptyView().findViewById(
                    R.id.order_native_empty_login);
        } else {
            // This local view shadows the field; this.emptyView is the EmptyView that receives it.
            View emptyView = View.inflate(getActivity(), R.layout.order_list_chuchu_empty, null);
            emptyView.findViewById(R.id.order_empty_notice_small).setVisibility(View.GONE);
            this.emptyView.setEmptyView(emptyView);
        }

        bottomBar = (RelativeLayout) viewHelper.findView(R.id.order_list_bottom_pay);
        totalMoneyText = (TextView) viewHelper.findView(R.id.tv_total_money);
        saveText = (TextView) viewHelper.findView(R.id.tv_save);

        // Types 5 and 0 take the first branch, so the pay tips bar is added only for type 1, and
        // the other types get no header.
        if (orderType == 5 || orderType == 0) {
            addTaobaoEntry();
        } else if (orderType == 5 || orderType == 1) {
            addPayTipsBar();
        }
    }

    private void setHorizontalPadding(View view, int padding) {
        if (view != null) {
            view.setPadding(DensityUtils.dp2px(padding), view.getPaddingTop(),
                    DensityUtils.dp2px(padding), view.getPaddingBottom());
        }
    }

    private void bindListeners() {
        // The bottom pay bar starts hidden and appears only when setSelectionTotal reports a
        // selection.
        hideView(bottomBar);

        refreshView.setOnRefreshListener(this);
        refreshView.setOnLastItemVisibleListener(this);

        if (loginButton != null) {
            loginButton.setOnClickListener(this);
        }
        saveText.setOnClickListener(this);

        // 可见时或类型为5、0时立即加载
        if (userVisible || orderType == 5 || orderType == 0) {
            ((OrderListPresenter) getPresenter()).refresh();
        }
    }

    private void addTaobaoEntry() {
        taobaoEntryBar = new TaoBaoEntryBar(getActivity());
        taobaoEntryBar.setEntryTitle(R.string.taobao_order_entry_title);
        taobaoEntryBar.setEntryTips(R.string.taobao_order_entry_tips);
        taobaoEntryBar.setDeviderTipsType(R.drawable.chuchu_street_order_devider);// 设置分割线
        taobaoEntryBar.setOnClickListener(new TaobaoEntryClickListener(this));
        listView.addHeaderView(taobaoEntryBar);
    }

    private void addPayTipsBar() {
        payTipsBar = new PayTipsBar(getActivity());
        RelativeLayout root = (RelativeLayout) payTipsBar.findViewById(R.id.root_container);
        // 修改宽度，使其撑满屏幕
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) root.getLayoutParams();
        // A negative 10 dp margin cancels the list's 10 dp left padding, so the full-screen-width
        // bar starts at the screen edge.
        params.leftMargin = -DensityUtils.dp2px(10f);
        params.width = ActivityUtils.getScreenWidth(getActivity());
        root.setLayoutParams(params);
        
        listView.addHeaderView(payTipsBar);
        payTipsBar.setOnClickListener(new PayTipsClickListener(this));
        
        // The bar stays hidden until showContent runs; showEmpty hides it again.
        setPayTipsVisible(false);
    }

    private void setPayTipsVisible(boolean visible){
        ViewUtils.setGone(payTipsBar, !visible);
    }

    /**
     * Package-visible so PayTipsClickListener can call it. It opens a fixed tutorial page in the
     * in-app web view, titled with order_pay_course.
     */
    final void openPayCourse() {
        String url = "http://events.shop.example/notice/pay1.html";
        // 启动h5页面，显示支付教程
        MyWebViewActivity.start(
                getActivity(),
                getResources().getString(R.string.order_pay_course),
                url);
    }

    /**
     * Reads the type from comeInBundle, overriding the default, and builds the presenter with it;
     * subclasses may supply another presenter.
     */
    protected OrderListPresenter createOrderListPresenter() {
        if (comeInBundle != null) {
            orderType = comeInBundle.getInt("type", orderType);
        }
        return new OrderListPresenter(orderType);
    }

    /**
     * The returned view is what createModel hands to the base class; subclasses may override it.
     */
    protected OrderListPresenter.OrderListView getPresenterCallback() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // The save text pays for the selected orders and then records "pc_order_somebuy". The
        // login button exists only in the type 5 empty layout.
        switch (v.getId()) {
            case R.id.tv_save:
                ((OrderListPresenter) getPresenter()).payForSelected();
                UmengStat.trackEvent(
                        CalravoApplication.getAppContext(),
                        "pc_order_somebuy");
                break;
            case R.id.order_native_empty_login:
                attachedActivity.startActivity(new Intent(attachedActivity,
                        LoginActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onLastItemVisible() {
        ((OrderListPresenter) getPresenter()).loadMore();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        ((OrderListPresenter) getPresenter()).reloadFirstPage();
    }

    @Override
    public void setSelectionTotal(boolean hasSelected, double money) {
        // With a selection, the bar shows the total as the currency sign plus the formatted
        // amount; with none, the bar is hidden.
        if (hasSelected) {
            showView(bottomBar);
            totalMoneyText.setText("\uffe5" + AppUtils.formatNumber(money));
        } else {
            hideView(bottomBar);
        }
    }

    @Override
    public void setAdapter(BaseExpandableListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public void hideLoading() {
        // Ends the pull-to-refresh indicator after any load.
        this.refreshView.onRefreshComplete();
    }

    @Override
    public void showEmpty() {
        // Pulling is disabled in the empty and error states; showContent turns it back on with
        // PULL_FROM_START.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        emptyView.showEmpty();
        setPayTipsVisible(false);
    }

    @Override
    public void showNetworkError() {
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        emptyView.showNetworkError();
    }

    @Override
    public void showLoading() {
        // The presenter's action loading indicator is shown only while the fragment is visible to
        // the user.
        if (isVisibleToUser()) {
            ((OrderListPresenter) getPresenter()).showActionLoading();
        }
    }

    @Override
    public void showContent() {
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        emptyView.hide();
        // Each group is one order, so expanding every group shows all rows of all orders. This
        // repeats on each showContent call, after more pages are added.
        int count = listView.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < count; i++) {
            listView.expandGroup(i);
        }
        // A null indicator removes the expand arrow from group headers.
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(new GroupClickConsumer(this));
        setPayTipsVisible(true);
    }
}
