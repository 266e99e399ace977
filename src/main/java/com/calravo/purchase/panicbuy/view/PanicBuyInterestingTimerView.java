/*
 * A PanicBuyTimerView that differs only by the drawable it puts in the left icon; its constructors
 * pass their arguments unchanged to the parent.
 */
package com.calravo.purchase.panicbuy.view;

import android.content.Context;
import android.util.AttributeSet;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.BannerGroup;

public class PanicBuyInterestingTimerView extends PanicBuyTimerView {

	public PanicBuyInterestingTimerView(Context context) {
		super(context);
	}

	public PanicBuyInterestingTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PanicBuyInterestingTimerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PanicBuyInterestingTimerView(Context context, BannerGroup bannergroup) {
		super(context, bannergroup);
	}
	
	
	/**
	 * Runs from the parent's initViews once leftIcon has been found in the inflated layout.
	 */
	@Override
	protected void initIcon() {
		leftIcon.setImageResource(R.drawable.panicbuy_interesting_lefticon);
	}
	
	
}
