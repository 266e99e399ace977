/*
 * ToastResultHandler subclass that passes every argument to its parent, gives showToast an empty
 * body, and returns the inherited message as its title.
 */
package com.calravo.purchase.account.view;

import android.app.Activity;

import com.calravo.purchase.microshop.result.ToastResultHandler;

public class AccountBaseView extends ToastResultHandler {
   public AccountBaseView(Activity activity, int status, boolean first, boolean second, String message) {
      super(activity, status, first, second, message);
   }

   public String getTitle() {
      return this.message;
   }

   protected void showToast() {
   }
}
