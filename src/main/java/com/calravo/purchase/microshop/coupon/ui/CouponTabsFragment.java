/*
 * Hosts the coupon list pages in a ViewPager under a styled tab strip. Each page selection, and
 * page 0 at setup, tells a hosting CouponActivity whether the first page is showing. comeIn may
 * store a requested page, which onResume applies: "1" selects page 1 and any other non-empty value
 * selects page 0.
 */
package com.calravo.purchase.microshop.coupon.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.core.fragment.BaseFragment;
import com.calravo.core.widget.PagerSlidingTabStrip;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.coupon.CouponActivity;

public class CouponTabsFragment extends BaseFragment {
	
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	
	/**
	 * Page requested through comeIn; when null or empty, onResume leaves the pager where it is.
	 */
	private String currentPage;
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
							  Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_couponmanager, container,false);
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		tabStrip = viewHelper.findViewById(R.id.couponTabPage);
		viewPager = viewHelper.findViewById(R.id.couponViewpager);
		
		tabStrip.setShouldScale(true);
		tabStrip.setTextColorResource(R.color.color_666666);
		tabStrip.setSelectTextColor(getResources().getColor(R.color.color_333333));
		tabStrip.setDividerWidth(0.5f);
		tabStrip.setDividerColorResource(R.color.color_dddddd);
		tabStrip.setSelectedtabTextSize(tabStrip.getTextSize());

		// Uses the child fragment manager so the page fragments belong to this fragment.
		viewPager.setAdapter(new CouponPagerAdapter(getChildFragmentManager()));
		tabStrip.setViewPager(viewPager);
		
		// The page listener is bound only on the next line, so page 0 is reported here directly.
		onPageChanged(0);
		bindPageListener();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(!TextUtils.isEmpty(currentPage)) {
			if(currentPage.equals("1")) {
				viewPager.setCurrentItem(1);
			} else {
				viewPager.setCurrentItem(0);
			}
		}
	}
	
	@Override
	public void comeIn(Bundle data) {
		super.comeIn(data);
		if(data != null) {
			currentPage = data.getString("currentPage");
		}
	}
	

	private void bindPageListener(){
		tabStrip.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	void onPageChanged(int position) {
		// setRedPacket receives true for position 0 and false for any other position; hosts that
		// are not a CouponActivity are skipped.
		if (getActivity() instanceof CouponActivity) {
			((CouponActivity) getActivity()).setRedPacket((position == 0));
		}
	}
}
