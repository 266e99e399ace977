/*
 * Answers the login dialog shown by OrderListPresenter.requireLogin. Choosing login starts the
 * login flow; skipping logs the current account out. In both cases, if the host is an
 * OrderListActivity, its onResume is called directly so it re-runs its resume logic.
 */
package com.calravo.purchase.microshop.orderlist;

import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.AccountNavigator;

class LoginCallbackImpl implements AccountNavigator.DialogCallback {
    final OrderListPresenter presenter;

    LoginCallbackImpl(OrderListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLogin() {
        AccountNavigator.startLogin(presenter.getActivity2());
        // The activity's onResume runs right after the login screen is started, not after login
        // finishes.
        if (presenter.getActivity2() instanceof OrderListActivity) {
            ((OrderListActivity)presenter.getActivity2()).onResume();
        }
    }

    @Override
    public void onSkip() {
        AccountManager.logout(presenter.getActivity2());
        if (presenter.getActivity2() instanceof OrderListActivity) {
            ((OrderListActivity)presenter.getActivity2()).onResume();
        }
    }
}
