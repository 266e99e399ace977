/*
 * Cancel-button handler for the unbind dialog; onButtonClick does nothing, so the binding stays as
 * it is.
 */
package com.calravo.purchase.account.bind;

import android.view.View;

import com.calravo.purchase.view.CustomDialog;

class UnbindCancelListener implements CustomDialog.DialogButtonListener {
   final BindPresenter presenter;

   UnbindCancelListener(BindPresenter presenter) {
      this.presenter = presenter;
   }

   public void onButtonClick(View view) {
   }
}
