/*
 * Links ImageVerifyHelper's image-code request to RegisterPresenter's loading dialog: onStart
 * shows a progress dialog with an empty message, and onFinish dismisses it.
 */
package com.calravo.purchase.account.presenter;

import com.calravo.purchase.account.model.ImageVerifyHelper;

class ImageVerifyCallback implements ImageVerifyHelper.VerifyCallback {

    final RegisterPresenter presenter;

    ImageVerifyCallback(RegisterPresenter presenter) {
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
