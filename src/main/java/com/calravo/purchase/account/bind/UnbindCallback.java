/*
 * Handles the answer to an unbind request: success toasts and switches the item off through the
 * view, and any other answered status toasts and reports failure. Unlike the bind callbacks, it
 * does not touch the loading dialog.
 */
package com.calravo.purchase.account.bind;

import com.android.volley.VolleyError;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.app.http.HttpCallback;

class UnbindCallback extends HttpCallback {
   final BindPresenter presenter;
   final String phone;

   UnbindCallback(BindPresenter presenter, String phone) {
      this.presenter = presenter;
      this.phone = phone;
   }

   public void handleUnbindResponse(BaseResponse response) {
      // A null answer produces no toast and no view call.
      if(response != null) {
         if(response.getStatus() == 0) {
            ToastUtils.show(this.presenter.getActivity2(), "解绑成功");
            this.presenter.getView().showUnbindSuccess(this.phone);
         } else if(response.getStatus() == 25) {
            ToastUtils.show(this.presenter.getActivity2(), response.getInfo());
            this.presenter.getView().showUnbindFailure(this.phone);
         } else {
            ToastUtils.show(this.presenter.getActivity2(), response.getInfo());
            this.presenter.getView().showUnbindFailure(this.phone);
         }
      }

   }

   public void onErrorResponse(VolleyError error) {
      ToastUtils.show(this.presenter.getActivity2(), "解绑失败");
      this.presenter.getView().showUnbindFailure(this.phone);
   }

   public void onResponse(Object response) {
      this.handleUnbindResponse((BaseResponse)response);
   }
}
