/*
 * Presenter base for account screens, tying BasePresenter to an AccountView that adds nothing
 * beyond BaseView.
 */
package com.calravo.purchase.account;

import com.calravo.core.view.BaseView;
import com.calravo.purchase.app.base.BasePresenter;

public class AccountBasePresenter  extends BasePresenter<AccountBasePresenter.AccountView> {

    public AccountBasePresenter(boolean isPost) {
        super(isPost);
    }

    public static interface AccountView extends BaseView {

    }
}
