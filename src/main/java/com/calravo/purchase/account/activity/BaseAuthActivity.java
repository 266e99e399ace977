/*
 * Shared base for the account screens. Each subclass supplies the id of its hint TextView, and
 * showErrorHint and hideErrorHint look that view up through mViewFinder on every call.
 */
package com.calravo.purchase.account.activity;

import android.view.View;
import android.widget.TextView;

import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.base.BasePresenter;

/**
 * 账号模块的基类
 * 
 */
public abstract class BaseAuthActivity<T extends BasePresenter<U>, U extends ErrorHintView> extends
        BaseMVPActivity<T, U> implements ErrorHintView {
    protected abstract int getAccountHintId();

    @Override
    public void showErrorHint(String msg) {
        TextView accountHintView = (TextView) mViewFinder.findView(getAccountHintId());
        accountHintView.setVisibility(View.VISIBLE);
        accountHintView.setText(msg);
    }

    @Override
    public void hideErrorHint() {
        // INVISIBLE rather than GONE keeps the hint's space in the layout, so hiding it does not
        // shift the views below.
        mViewFinder.findView(getAccountHintId()).setVisibility(View.INVISIBLE);
    }
}
