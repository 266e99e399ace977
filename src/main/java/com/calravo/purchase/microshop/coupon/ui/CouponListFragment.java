/*
 * Shows one page of coupons in a pull-to-refresh list and serves as the view driven by
 * CouponListPresenter. onCreate reads the page position from the arguments and picks a status
 * filter. onActivityCreated asks the presenter to load coupons with that filter. The
 * CouponListView methods let the presenter set the adapter, toggle the empty state, end refreshing
 * and pass an activation URL. Pulling down calls refresh, and reaching the backward position calls
 * initFooter. Between onCreate and onDestroy the fragment is registered on the EventBus, and any
 * login event reloads the list.
 */
package com.calravo.purchase.microshop.coupon.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calravo.core.fragment.PresenterFragment;
import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.pulltorefresh.library.PullToRefreshListView;
import com.calravo.core.view.BaseView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.thirdparty.ThirdParty;
import com.calravo.purchase.webview.MyWebViewActivity;

import de.greenrobot.event.EventBus;

public class CouponListFragment extends PresenterFragment implements PullToRefreshBase.OnBackWardPositionVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>, CouponListView {
	
	private PullToRefreshListView refreshLayout;
	
	View headerView;
	
	ListView listView;

	private TextView emptyView;

	/**
	 * Filter sent to the presenter: "-1" for page 1 and "0" for any other page; only the "0" list
	 * may show the activation header.
	 */
	private String statusFilter;

	/**
	 * Position from the "position" argument; CouponPagerAdapter builds pages 0 and 1.
	 */
	private int pageIndex;
	
	/**
	 * Set by updateActivateUrl and read by ActivateClickListener; a header tap does nothing while
	 * it is null.
	 */
	String activateUrl = null;
	
	@Override
	protected BasePresenter createPresenter() {
		return createDefaultPresenter();
	}
	
	protected CouponListPresenter createDefaultPresenter() {
		return new CouponListPresenter();
	}

	@Override
	protected BaseView createModel() {
		return createView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		
		EventBus.getDefault().register(this);
		// Example: position 1 gives filter "-1", while position 0 or a missing key gives "0".
		pageIndex = bundle.getInt("position", 0);
		if(pageIndex == 1) {
			statusFilter = String.valueOf(-1);
		} else {
			statusFilter = String.valueOf(0);
		}
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_coupon_all_list, container,false);
	}

	protected CouponListView createView() {
		return this;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// onViewCreated has already run initViews, so listView exists by the time the load is
		// requested.
		super.onActivityCreated(savedInstanceState);
		((CouponListPresenter) getPresenter()).loadCouponList(statusFilter);
	}

	private void initViews() {
		refreshLayout = viewHelper.findViewById(
				R.id.prlv_couponlist);
		emptyView = viewHelper.findViewById(
				R.id.iv_noCoupon);
		
		refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START); 
		listView = refreshLayout.getRefreshableView();
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setBackWardPosition(4);
		
		// ListItemClickListener subtracts header rows before asking the presenter to open a shop.
		listView.setOnItemClickListener(new ListItemClickListener(this));
		refreshLayout.setOnBackWardPositionVisibleListener(this);
	}
	
	private void showActivateHeader(){
		// Page 1 carries filter "-1", so it returns here and never gets the header.
		if (statusFilter == null || !statusFilter.equals(String.valueOf(0)) || listView == null ) {
			return;
		}
		
		// Once built, the header is reused and only its visibility changes.
		if (headerView != null) {
			headerView.setVisibility(View.VISIBLE);
			return;
		}
		
		// the header can only be added before an adapter is set
		if (listView.getAdapter() == null) {
			// If an adapter is already set, nothing is added and headerView stays null.
			headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_activate_coupon, null);
			View container1 = headerView.findViewById(R.id.ctv_active_coupon_container1);
			View container2 = headerView.findViewById(R.id.ctv_active_coupon_container2);
			// Page 0 shows the first container and hides the second; other pages do the reverse.
			if (pageIndex == 0) {
				container1.setVisibility(View.VISIBLE);
				container2.setVisibility(View.GONE);
			} else {
				container1.setVisibility(View.GONE);
				container2.setVisibility(View.VISIBLE);
			}
			headerView.setOnClickListener(new ActivateClickListener(this));
			listView.addHeaderView(headerView);
		}
	}
	
	final void openActivationPage(String url){
		MyWebViewActivity.start(getActivity(), getActivity().getResources().getString(R.string.activation_redpacket), url);
		AppUtils.overrideTransitionAnim(getActivity(), false);
	}

	/**
	 * EventBus calls this on the main thread for each posted ThirdParty value; the four login
	 * kinds reload the list with the current filter, and all other values are ignored.
	 */
	public void onEventMainThread(ThirdParty so) {
		switch (so) {
			case LOGIN_BY_WECHAT:
			case LOGIN_BY_TAOBAO:
			case LOGIN_BY_PHONE:
			case LOGIN_BY_QQ: {
				((CouponListPresenter) getPresenter()).loadCouponList(statusFilter);
				break;
			}
			default:
				break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate, so the bus stops delivering events to this
		// destroyed fragment.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void showEmptyState() {
		// Page 0 and the other pages use different empty-state text and icons.
		if (pageIndex == 0) {
			emptyView.setText(R.string.noChuChuJieCoupon);
			emptyView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.no_redpacket), null, null);
		} else {
			emptyView.setText(R.string.noCoupon);
			emptyView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.no_coupon), null, null);
		}
		showView(emptyView);
	}

	@Override
	public void hideEmptyState() {
		hideView(emptyView);
	}

	@Override
	public void setAdapter(CouponListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	@Override
	public void stopRefreshing() {
		refreshLayout.onRefreshComplete();
	}

	@Override
	public void onBackWardPositionVisible() {
		((CouponListPresenter) getPresenter()).initFooter();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		((CouponListPresenter) getPresenter()).refresh();
	}

	@Override
	public String getStatusFilter() {
		return statusFilter;
	}

	@Override
	public void updateActivateUrl(String url) {
		this.activateUrl = url;
		// A non-empty URL shows the header or builds it; null or empty hides an existing header
		// and does nothing if none exists.
		if (!TextUtils.isEmpty(activateUrl)){
			showActivateHeader();
		} else if (headerView != null) {
			headerView.setVisibility(View.GONE);
		}
	}
}
