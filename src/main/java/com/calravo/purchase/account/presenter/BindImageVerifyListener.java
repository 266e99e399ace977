/*
 * Shows the base presenter's action loading while BindPresenter loads an image verification code,
 * and hides it through dismissLoadingDialog when loading ends.
 */
package com.calravo.purchase.account.presenter;

import com.calravo.purchase.account.model.ImageVerifyHelper;

class BindImageVerifyListener implements ImageVerifyHelper.VerifyCallback {
    final BindPresenter presenter;

    BindImageVerifyListener(BindPresenter bindPresenter) {
        this.presenter = bindPresenter;
    }

    @Override
    public void onStart() {
        presenter.showActionLoading();
    }

    @Override
    public void onFinish() {
        presenter.dismissLoadingDialog();
    }
}
