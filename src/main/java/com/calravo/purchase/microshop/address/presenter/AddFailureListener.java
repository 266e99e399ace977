/*
 * Result callback that AddressPresenter hands to CodeResultHandler when adding an address returns
 * a non-zero status; it shows a fixed toast on the presenter's activity.
 */
package com.calravo.purchase.microshop.address.presenter;

import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.microshop.result.ResultCallback;

class AddFailureListener implements ResultCallback {

    final AddressPresenter presenter;

    AddFailureListener(AddressPresenter addresspresenter) {
        presenter = addresspresenter;
    }

    @Override
    public void onResult(String msg, int statusCode) {
        ToastUtils.show(presenter.getActivity(), "\u6DFB\u52A0\u5931\u8D25");
    }
}
