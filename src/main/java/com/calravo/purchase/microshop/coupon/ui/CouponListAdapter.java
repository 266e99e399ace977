/*
 * Lists a user's coupons with one extra tips row placed at the index of the first coupon whose
 * status is "1" or "2". From that point on, list positions are one ahead of coupon indexes.
 * selectedIndex records the tips row position and is recomputed on construction and on each
 * notifyDataSetChanged; getCount, getView and CouponListPresenter.openShop all map positions
 * through it. Coupon rows are styled by status and by shop mode, and mode "0" hides the shop name
 * and uses its own state icons.
 */
package com.calravo.purchase.microshop.coupon.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Coupon;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CouponListAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<Coupon> coupons;

	private String shopMode;

	/**
	 * -1 means no coupon has status "1" or "2", so no tips row is added.
	 */
	private int selectedIndex = -1;

	public CouponListAdapter(Context context, ArrayList<Coupon> coupons, String shopMode) {
		this.context = context;
		this.coupons = coupons;
		this.shopMode = shopMode;
		selectedIndex = findUsedIndex();
	}

	@Override
	public int getCount() {
		if (coupons != null) {
			// Adds one row for the tips row, e.g. 5 coupons with the first used one at index 2
			// give 6 rows.
			return selectedIndex == -1 ? coupons.size() : coupons.size() + 1;
		} else {
			return 0;
		}
	}

	/**
	 * Returns the index of the first non-null coupon with status "1" or "2". It returns -1 when
	 * the list is null or holds no such coupon.
	 */
	public int findUsedIndex() {
		if (coupons != null) {
			int len = coupons.size();
			for (int i = 0; i < len; ++i) {
				Coupon coupon = coupons.get(i);
				if (coupon == null) {
					continue;
				}
				if ("1".equals(coupon.getStatus()) || "2".equals(coupon.getStatus())) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public Object getItem(int position) {

		return coupons.get(position);
	}

	@Override
	public void notifyDataSetChanged() {
		// Recomputed before the base call so the row count the list asks for already matches the
		// new data.
		selectedIndex = findUsedIndex();
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CouponListItemHolder holder = null;
		// The tips row is inflated anew each time and ignores convertView. Its text depends on
		// whether the coupon at that same index has shop id "0".
		if (position == selectedIndex && selectedIndex != -1) {
			convertView = View.inflate(context, R.layout.activity_coupon_tips, null);
			// 红包在个人中心 使用说明步骤不一样
			if (convertView.findViewById(R.id.middle_text) instanceof TextView) {
				TextView tv = (TextView) convertView.findViewById(R.id.middle_text);
				String shopId = coupons.get(position).getShop_id();
				if ("0".equals(shopId)) {
					tv.setText(R.string.redPacketTip);
				} else {
					tv.setText(R.string.couponTip);
				}
			}
		} else {
			int index = position;
			// Rows after the tips row step back by one, e.g. with selectedIndex 2, position 2 is
			// the tips row and position 3 shows coupon 2.
			if (position > selectedIndex && selectedIndex != -1) {
				index = position - 1;
			}
			// A LinearLayout convertView is not reused; a new coupon row with its own holder is
			// inflated instead.
			if (convertView == null || convertView instanceof LinearLayout) {
				holder = new CouponListItemHolder();

				convertView = View.inflate(context, R.layout.coupon_order_list_item, null);
				holder.background = (RelativeLayout) convertView.findViewById(R.id.linearLayoutTheme);// 主题
				holder.tagText = (TextView) convertView.findViewById(R.id.tv_tag);// 标签
				holder.valueText = (TextView) convertView.findViewById(R.id.tv_value);// 面值
				holder.conditionText = (TextView) convertView.findViewById(R.id.tv_condition_value);// 适用条件
				holder.placeText = (TextView) convertView.findViewById(R.id.tv_place_value);// 适用地点
				holder.deadlineText = (TextView) convertView.findViewById(R.id.tv_deadline_value);// 有限期
				holder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_coucon_tip);// 已使用图标
				holder.getButton = convertView.findViewById(R.id.tv_get);
				convertView.setTag(holder);
			} else {
				holder = (CouponListItemHolder) convertView.getTag();
			}
			Coupon coupon = coupons.get(index);
			// A null coupon returns the row before any binding.
			if (coupon == null) {
				return convertView;
			}
			// Passes the coupon index, so coupon 0 and the coupon just after the tips row get the
			// 10dp top padding.
			setItemPadding(convertView, index, selectedIndex);

			holder.getButton.setVisibility(View.GONE);
			// 渲染item
			if ("0".equals(shopMode)) {// 红包
				holder.placeText.setVisibility(View.GONE);

				if ("1".equals(coupon.getStatus()) || "2".equals(coupon.getStatus())) {
					holder.background.setBackgroundResource(R.drawable.coupon_unused);
				} else {
					holder.background.setBackgroundResource(R.drawable.ccj_coupon_used);
				}

				if ("1".equals(coupon.getStatus())) { // 已使用
					holder.stateIcon.setVisibility(View.VISIBLE);
					holder.stateIcon.setBackgroundResource(R.drawable.coupon_used);
				} else if ("2".equals(coupon.getStatus())) { // 过期
					holder.stateIcon.setVisibility(View.VISIBLE);
					holder.stateIcon.setBackgroundResource(R.drawable.coupon_timeout);
				} else {
					holder.stateIcon.setVisibility(View.GONE);
				}
			} else {
				holder.placeText.setVisibility(View.VISIBLE);
				holder.placeText.setText(coupon.getShop_title());

				if ("1".equals(coupon.getStatus()) || "2".equals(coupon.getStatus())) {
					holder.background.setBackgroundResource(R.drawable.coupon_unused);
				} else {
					holder.background.setBackgroundResource(R.drawable.ccj_coupon_used);
				}

				if ("1".equals(coupon.getStatus())) {// 已使用
					holder.stateIcon.setVisibility(View.VISIBLE);
					holder.stateIcon.setBackgroundResource(R.drawable.shop_coupon_already_used);
				} else if ("2".equals(coupon.getStatus())) {// 2过期
					holder.stateIcon.setVisibility(View.VISIBLE);
					holder.stateIcon.setBackgroundResource(R.drawable.shop_coupon_timeout);
				} else {
					holder.stateIcon.setVisibility(View.GONE);
				}
			}

			holder.valueText.setText(coupon.getFace_value());
			holder.conditionText.setText(coupon.getLimit_description_price());

			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
			try {
				// Times are read as seconds and scaled to milliseconds. Any failure shows a
				// fallback built from today's text instead of a range.
				String startTime = dateFormat.format(Long.valueOf(Long.valueOf(coupon.getStart_time()) * 1000));
				String endTime = dateFormat.format(Long.valueOf(Long.valueOf(coupon.getEnd_time()) * 1000));
				holder.deadlineText.setText(startTime + "~" + endTime);

			} catch (Exception e) {
				holder.deadlineText.setText(AppUtils.getTodayText(context) + "过期");
			}
		}
		return convertView;
	}

	private void setItemPadding(View view, int position, int selectedIndex) {

		// All other rows get zero top padding, while left, right and bottom padding stay as they
		// were.
		if (position == 0 || position == selectedIndex) {
			view.setPadding(view.getPaddingLeft(), DensityUtils.dpToPx(10.0F), view.getPaddingRight(), view.getPaddingBottom());
		} else {
			view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
		}
	}

	class CouponListItemHolder {
		/** 背景和金额 */
		RelativeLayout background;
		/** 标签 */
		TextView tagText;
		/** 面值 */
		TextView valueText;
		/** 使用条件 */
		TextView conditionText;
		/** 使用地点 */
		TextView placeText;
		/** 截止日期 */
		TextView deadlineText;
		/** 过期或者获取图标 */
		ImageView stateIcon;
		/** 获取优惠券 */
		public View getButton;
	}

}
