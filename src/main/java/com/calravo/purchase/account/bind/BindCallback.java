/*
 * Handles the answer to a bind request started by BindPresenter. Every path first closes the
 * loading dialog, then toasts the outcome. The stored string is the account type the presenter
 * passed in, echoed back to the view.
 */
package com.calravo.purchase.account.bind;

import com.android.volley.VolleyError;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.microshop.result.ToastResultHandler;

class BindCallback extends HttpCallback {
   final BindPresenter presenter;
   final String phone;

   BindCallback(BindPresenter presenter, String phone) {
      this.presenter = presenter;
      this.phone = phone;
   }

   public void handleBindResponse(BindResponse response) {
      this.presenter.dismissLoadingDialog();
      if(response != null) {
         // Status 0 means success: the phone number from the returned user info is written to
         // AccountManager before the view switches the item on.
         if(response.getStatus() == 0) {
            ToastUtils.show(this.presenter.getActivity2(), "绑定成功");
            AccountManager.setPhoneNumber(this.presenter.getActivity2(), response.getData().getUser_info().getPhone_number());
            this.presenter.getView().showBindSuccess(this.phone);
         } else {
            // Other statuses show the server's info text and build a ToastResultHandler with the
            // status; the view is not told.
            ToastUtils.show(this.presenter.getActivity2(), response.getInfo());
            new ToastResultHandler(this.presenter.getActivity2(), response.getStatus(), false, true);
         }
      } else {
         // A null answer counts as failure and is the only path that calls showBindFailure.
         ToastUtils.show(this.presenter.getActivity2(), "绑定失败");
         this.presenter.getView().showBindFailure(this.phone);
      }
   }

   /**
    * Network errors only toast; the view is not updated.
    */
   public void onErrorResponse(VolleyError error) {
      this.presenter.dismissLoadingDialog();
      ToastUtils.show(this.presenter.getActivity2(), "绑定失败");
   }

   public void onResponse(Object response) {
      this.handleBindResponse((BindResponse)response);
   }
}
