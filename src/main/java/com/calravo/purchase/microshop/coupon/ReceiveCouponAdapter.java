/*
 * Lists the coupons a shop offers. Each row shows value, condition, shop and validity dates, and
 * its button background follows the accepted state; a tap goes to CouponAcceptClickListener.
 * acceptCoupon shows the presenter's loading state and sends the request. Its AcceptCouponCallback
 * then edits this same coupons list and calls notifyDataSetChanged, so the list passed in is
 * shared and changed in place.
 */
package com.calravo.purchase.microshop.coupon;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.model.Coupon;
import com.calravo.purchase.microshop.api.MicroShopApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ReceiveCouponAdapter extends BaseAdapter  {
	
	private String shopId=null;

	/** 优惠券集合  */
	ArrayList<Coupon> coupons;
	
	Activity activity;
	
	ReceiveCouponPresenter presenter;
	
	/**
	 * The coupons list is kept by reference, so changes the accept callback makes to its items
	 * show up here.
	 */
	public ReceiveCouponAdapter(ArrayList<Coupon> coupons, Activity activity, ReceiveCouponPresenter presenter) {
		super();
		this.coupons = coupons;
		this.activity = activity;
		this.presenter = presenter;
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * 适配器显示坚定
	 */
	class CouponItemHolder {
		/** 背景和金额 */
		private RelativeLayout themeLayout;
		/** 面值 */
		private TextView valueText;
		private TextView placeText;
		/** 使用条件 */
		private TextView conditionText;
		/** 接受按钮 */
		private TextView acceptButton;
		/** 优惠券提示 */
		private View tipView;
		/** 截止日期 */
		private TextView deadlineText;
		
		public LinearLayout textsContainer;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponItemHolder holder = null;

		// A new row inflates the layout and caches its child views in a holder stored as the tag.
		// Recycled rows read that holder back instead of looking the views up again.
		if (convertView == null) {
			holder = new CouponItemHolder();
			convertView = View.inflate(activity,R.layout.coupon_order_list_item,null);
			holder.themeLayout = (RelativeLayout) convertView.findViewById(R.id.linearLayoutTheme);
			holder.valueText = (TextView) convertView.findViewById(R.id.tv_value);//面值
			holder.placeText = (TextView) convertView.findViewById(R.id.tv_place_value);//适用地点
			holder.conditionText = (TextView) convertView.findViewById(R.id.tv_condition_value);//适用条件
			holder.deadlineText = (TextView) convertView.findViewById(R.id.tv_deadline_value);//有限期
			holder.acceptButton = (TextView) convertView.findViewById(R.id.tv_get);//领取按钮
			convertView.setTag(holder);
			holder.tipView= convertView.findViewById(R.id.iv_coucon_tip);
			holder.textsContainer=(LinearLayout) convertView.findViewById(R.id.texts_container);
		} else {
			holder = (CouponItemHolder) convertView.getTag();
		}

		final Coupon coupon = coupons.get(position);
		setTextsLeft(holder.textsContainer);
		decorateItem(convertView, position);
		// The tip icon is hidden on every row of this list.
		holder.tipView.setVisibility(View.GONE);
		
		setTextIfNotEmpty(holder.valueText,coupon.getFace_value());
		// The condition line is hidden when its description is empty, so the skipped setText below
		// leaves no old text visible.
		if(TextUtils.isEmpty(coupon.getLimit_description())){
			holder.conditionText.setVisibility(View.GONE);
		}else{
			holder.conditionText.setVisibility(View.VISIBLE);
		}
		setTextIfNotEmpty(holder.conditionText,coupon.getLimit_description());//适用条件描述
		setTextIfNotEmpty(holder.acceptButton,coupon.getMessage());//领取优惠券
		setTextIfNotEmpty(holder.placeText,coupon.getShop_title());//使用地点
		
		
		// Accepted 0 gets the positive button background and 1 the negative one, while 2 changes
		// the row background instead. Any other value leaves the recycled views as they were.
		switch (coupon.getAccpted()) {
		case 0:
			holder.acceptButton.setBackgroundResource(R.drawable.dialog_positive_unchecked);
			break;
		case 1:
			holder.acceptButton.setBackgroundResource(R.drawable.dialog_negative_unchecked);
			break;
		case 2:
			holder.themeLayout.setBackgroundResource(R.drawable.coupon_unused);
			break;
		default:
			break;
		}

		// A new listener is attached on each bind so the tap carries this row's coupon and
		// position rather than a recycled row's earlier ones.
		holder.acceptButton.setOnClickListener(new CouponAcceptClickListener(this, coupon, position));
		
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
			// Times are read as seconds and multiplied by 1000 for milliseconds, e.g. 1500000000
			// becomes 1500000000000. If either value fails to parse, the deadline text is left
			// unchanged.
			String startTime = dateFormat.format(Long.valueOf(Long.valueOf(coupon.getStart_time()) * 1000));
			String endTime = dateFormat.format(Long.valueOf(Long.valueOf(coupon.getEnd_time()) * 1000));
			setTextIfNotEmpty(holder.deadlineText,startTime + "~" + endTime);
		} catch (NumberFormatException e) {
		}
		return convertView;
	}
	/*
	 * 设置textsLeft
	 */
	private void setTextsLeft(LinearLayout texts) {
		// Only the gravity changes; the layout params are set back as they were.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)texts.getLayoutParams();
		texts.setGravity(Gravity.LEFT);
		texts.setLayoutParams(lp);
	}

	private void decorateItem(View convertView, int position ) {
		
	}

	
	/**
	 * 领取优惠券
	 * 
	 * @param position
	 * @param couponId
	 */
	protected void acceptCoupon(int position, String couponId) {
		String url = ApiUrls.wxBaseUrlString;
		shopId = url;
		// The loading shown here is closed by AcceptCouponCallback on both success and error.
		presenter.showActionLoading();
		Class<?> type = AccptedShopCoupon.class;
		String params = MicroShopApi.acceptCoupon(couponId);
		RequestManager.getInstance().requestDefault(
				ApiUrls.wxBaseUrlString, params, type,
				new AcceptCouponCallback(this, position));
	}

	/**
	 * Null or empty text leaves the view's current text untouched.
	 */
	public void setTextIfNotEmpty(TextView textView, String text){
		if (!TextUtils.isEmpty(text)) {
			textView.setText(text);
		}
	}
}
