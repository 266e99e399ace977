/*
 * Screen contract for order details: turning the loading indicator on and off, rendering a loaded
 * OrderDetailsBean, and showing a retry state.
 */
package com.calravo.purchase.microshop.orderdetails;

import com.calravo.core.view.BaseView;
import com.calravo.purchase.microshop.bean.OrderDetailsBean;

public interface OrderDetailsView extends BaseView{

	public void showLoading();

	public void hideLoading();

	public void showOrderDetails(OrderDetailsBean response);

	public void showRetry();

}
