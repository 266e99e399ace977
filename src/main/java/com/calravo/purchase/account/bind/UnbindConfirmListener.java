/*
 * Confirm-button handler for the unbind dialog: it holds the presenter and the account type, and
 * on click asks the presenter to unbind that type.
 */
package com.calravo.purchase.account.bind;

import android.view.View;

import com.calravo.purchase.view.CustomDialog;

class UnbindConfirmListener implements CustomDialog.DialogButtonListener {
   final BindPresenter presenter;
   final String phone;

   UnbindConfirmListener(BindPresenter presenter, String phone) {
      this.presenter = presenter;
      this.phone = phone;
   }

   public void onButtonClick(View view) {
      this.presenter.unbindAccount(this.phone);
   }
}
