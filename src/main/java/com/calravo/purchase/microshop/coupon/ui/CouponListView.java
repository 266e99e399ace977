/*
 * Calls a coupon list presenter can make on its screen: set the adapter, pass an activation URL,
 * toggle the empty state, end refreshing and read the filter.
 */
package com.calravo.purchase.microshop.coupon.ui;

import com.calravo.core.view.BaseView;

public interface CouponListView extends BaseView {

	void setAdapter(CouponListAdapter adapter);

	void updateActivateUrl(String activateUrl);

	void showEmptyState();

	void hideEmptyState();

	void stopRefreshing();

	String getStatusFilter();

}
