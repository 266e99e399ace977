/*
 * Pages through the user's coupons for the view's status filter into one shared list. onSuccess
 * appends each page, clearing the list first after a refresh. The first non-empty result creates
 * the CouponListAdapter, and later results only notify it. initFooter guards paging with the
 * loading and hasMore flags, which refresh skips. openShop maps a list position back past the
 * adapter's tips row and opens that coupon's shop.
 */
package com.calravo.purchase.microshop.coupon.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.model.Coupon;
import com.calravo.purchase.app.model.CouponResponse;
import com.calravo.purchase.app.base.ListFooterPresenter;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.storenew.activity.StoreActivity;
import com.calravo.purchase.microshop.storenew.activity.StoreNewActivity;

import java.util.ArrayList;

public class CouponListPresenter extends ListFooterPresenter<CouponListView, CouponResponse> {

	private CouponListAdapter adapter;

	private boolean loading = false;

	private boolean hasMore = true;

	private boolean refreshing = false;

	/**
	 * Shared by reference with the adapter, so clearing or appending here changes what it shows
	 * after notifyDataSetChanged.
	 */
	private ArrayList<Coupon> coupons = new ArrayList<Coupon>();

	@Override
	protected void showFirstLoading() {
	}

	public CouponListPresenter() {
		super(true);
	}

	public void loadCouponList(String status) {
		// The action loading is shown only while nothing has been loaded yet.
		if (this.coupons.size() == 0) {
			showActionLoading();
		}
		// 先获取URL参数
		String params = MicroShopApi.buildShopOrderRequest("coupon_list", status, (String) null, (ArrayList) null);
		loadData(ApiUrls.wxBaseUrlString, params, CouponResponse.class);
	}

	@Override
	public void onSuccess(CouponResponse obj) {
		if (getModel() != null) {
			getModel().hideEmptyState();
			dismissLoadingDialog();
			loading = false;
			getModel().stopRefreshing();
			if (obj != null && obj.getData() != null) {
				CouponResponse.Data data = obj.getData();
				hasMore = data.hasNext();
				// refreshing is cleared only when a reply carrying data arrives, so the old
				// entries are dropped just before this page is appended.
				if (refreshing) {
					coupons.clear();
					refreshing = false;
				}
				if(data.getCoupon_list() != null){
					coupons.addAll(data.getCoupon_list());
				}
				if (coupons.size() == 0) {
					getModel().showEmptyState();
				} else {
					if (!TextUtils.isEmpty(data.getCoupon_exchange_wap_url())) {
						getModel().updateActivateUrl(data.getCoupon_exchange_wap_url());
					}
					if (adapter == null) {
						adapter = new CouponListAdapter(getActivity2(), coupons, getModel().getStatusFilter());
						getModel().setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	@Override
	public void onError(VolleyError error) {
		if (getModel() != null) {
			getModel().hideEmptyState();
			dismissLoadingDialog();
			loading = false;
			getModel().stopRefreshing();
			if (coupons.size() == 0) {
				getModel().showEmptyState();
			}
		}
	}

	public void initFooter() {
		// hasMore comes from the last successful reply. loading is set here and cleared in
		// onSuccess and onError.
		if (hasMore && !loading && getModel() != null) {
			loading = true;
			loadCouponList(getModel().getStatusFilter());
		}
	}

	public void refresh() {
		refreshing = true;
		if (getModel() != null) {
			loadCouponList(getModel().getStatusFilter());
		}
	}

	public void openShop(int position) {
		int indexSelected = adapter.findUsedIndex();
		if (position >= 0 && position <= coupons.size()) {
			if (position != indexSelected) {
				// Positions after the tips row step back by one, e.g. with the tips row at 1,
				// position 4 opens coupon 3.
				if (position > indexSelected && indexSelected != -1) {
					position = position - 1;
				}
				Coupon coupon = coupons.get(position);
				// Null coupons and those with shop id "0" open nothing.
				if (coupon == null || "0".equals(coupon.getShop_id())) {
					return;
				}
				
				// The target activity depends on the static StoreNewActivity.scrollEnabled flag.
				Class activityClass=StoreNewActivity.scrollEnabled?StoreActivity.class:StoreNewActivity.class;
				Intent intent = new Intent(CalravoApplication.getAppContext(),activityClass );
				
				intent.putExtra("shopId", coupon.getShop_id());
				if (getActivity2() != null) {
					getActivity2().startActivity(intent);
				}

			}
		}
	}

}
