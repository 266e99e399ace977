/*
 * Shows an empty-message ProgressDialog through showProgress while ForgetPwdPresenter loads an
 * image code. dismissLoadingDialog closes that dialog as well as the base loading view.
 */
package com.calravo.purchase.account.presenter;

import com.calravo.purchase.account.model.ImageVerifyHelper;

class ForgetPwdImageVerifyListener implements ImageVerifyHelper.VerifyCallback {
    final ForgetPwdPresenter presenter;

    ForgetPwdImageVerifyListener(ForgetPwdPresenter forgetPwdPresenter) {
        this.presenter = forgetPwdPresenter;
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
