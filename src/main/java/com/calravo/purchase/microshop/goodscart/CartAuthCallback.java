/*
 * Handles the answer to the cart's login prompt: log in starts the login flow, skip logs the
 * account out and stops the presenter.
 */
package com.calravo.purchase.microshop.goodscart;

import android.util.Log;

import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.AccountNavigator;

/**
 * 购物车页面登录回调
 *
 */
class CartAuthCallback implements AccountNavigator.DialogCallback {
    final GoodsCartListPresenter activity;

    CartAuthCallback(GoodsCartListPresenter activity) {
        this.activity = activity;
    }

    @Override
    public void onLogin() {
        // 登录代码
        AccountNavigator.startLogin(activity.getActivity2());

    }

    @Override
    public void onSkip() {
        // Skipping logs out, writes a log line, then calls the presenter's onStop, in that order.
        AccountManager.logout(activity.getActivity2());
        Log.i("sz[GoodsCar]", "on Cancel Auth");
        activity.onStop();
    }
}
