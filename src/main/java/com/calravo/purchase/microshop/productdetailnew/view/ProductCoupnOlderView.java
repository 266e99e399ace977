/*
 * Shows a shop coupon grid with its value text and shop coupon block hidden, and sends any grid
 * tap to the shop coupon list screen. It only wires up the layout and the click; a tap puts the
 * current shopId in the Intent extras under the key "shopId".
 */
package com.calravo.purchase.microshop.productdetailnew.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.view.LineGridView;
import com.calravo.purchase.microshop.coupon.ShopCouponListActivity;

/**
 * 商品详情页面视图
 * 
 */
public class ProductCoupnOlderView extends LinearLayout implements LineGridView.OnItemClickListener {

	private LineGridView couponGrid;
	private TextView couponNameText;
	private String shopId;

	public ProductCoupnOlderView(Context context) {
		super(context);
		initView();
	}

	public ProductCoupnOlderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ProductCoupnOlderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Public, but each constructor already calls it; calling it again would inflate the layout a
	 * second time into this view.
	 */
	public void initView() {
		setOrientation(LinearLayout.VERTICAL);
		inflate(getContext(), R.layout.view_coupon, this);
		couponGrid = (LineGridView) findViewById(R.id.lgv_shop_coupon);
		couponNameText = (TextView) findViewById(R.id.tv_coupon_name);
		findViewById(R.id.tv_coupon_value).setVisibility(GONE);
		findViewById(R.id.ll_shop_coupon).setVisibility(GONE);
		couponGrid.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(View parent, View view, int position, long id) {
		// 跳转到优惠券列表页面
		Intent intent = new Intent(getContext(), ShopCouponListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("shopId", shopId);
		intent.putExtras(bundle);
		// NEW_TASK lets startActivity work when the view's context is not an Activity, which
		// Android otherwise rejects.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);		
	}

}
