/*
 * A PanicBuyTimerView whose only change is the left icon drawable; every constructor hands its
 * arguments straight to the parent.
 */
package com.calravo.purchase.panicbuy.view;

import android.content.Context;
import android.util.AttributeSet;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.BannerGroup;

public class PanicBuyBrandSomeTimerView extends PanicBuyTimerView {

	public PanicBuyBrandSomeTimerView(Context context) {
		super(context);
	}

	public PanicBuyBrandSomeTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PanicBuyBrandSomeTimerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public PanicBuyBrandSomeTimerView(Context context, BannerGroup bannergroup) {
		super(context, bannergroup);
	}

	/**
	 * Called by the parent's initViews after the layout is inflated, so leftIcon is already found
	 * here.
	 */
	@Override
	protected void initIcon() {
		leftIcon.setImageResource(R.drawable.panicbuy_bransome_lefticon);
	}

}
