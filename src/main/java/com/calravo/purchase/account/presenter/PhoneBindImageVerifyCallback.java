/*
 * Links ImageVerifyHelper's image-code request to PhoneBindPresenter's loading dialog: onStart
 * shows a progress dialog with an empty message, and onFinish dismisses it.
 */
package com.calravo.purchase.account.presenter;

import com.calravo.purchase.account.model.ImageVerifyHelper;

class PhoneBindImageVerifyCallback implements ImageVerifyHelper.VerifyCallback {

    final PhoneBindPresenter presenter;

    PhoneBindImageVerifyCallback(PhoneBindPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.showProgress("");
    }

    @Override
    public void onFinish() {
        presenter.dismissLoadingDialog();
    }
}
