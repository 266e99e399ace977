/*
 * When clicked, opens the login screen from the cart activity and records a cart-login analytics
 * event.
 */
package com.calravo.purchase.microshop.goodscart;

import android.view.View;

import com.calravo.purchase.account.AccountNavigator;
import com.calravo.purchase.statistic.tracking.UmengStat;

/**
 * 登录点击事件
 */
class GoodsCartLoginClickListener implements View.OnClickListener {

	final GoodsCartListActivity activity;

	GoodsCartLoginClickListener(GoodsCartListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 登录
		AccountNavigator.startLogin(activity);
		UmengStat.trackEvent(activity.getApplicationContext(),
				"pc_cart_login");
	}

}
