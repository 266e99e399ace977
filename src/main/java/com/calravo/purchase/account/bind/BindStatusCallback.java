/*
 * Receives the bind-status answer for BindPresenter, closes the loading dialog, and either passes
 * the answer to the view or reports a load error.
 */
package com.calravo.purchase.account.bind;

import com.android.volley.VolleyError;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.microshop.result.ToastResultHandler;

class BindStatusCallback extends HttpCallback {
   final BindPresenter presenter;

   BindStatusCallback(BindPresenter presenter) {
      this.presenter = presenter;
   }

   public void handleBindStatus(BindStatusResponse response) {
      this.presenter.dismissLoadingDialog();
      // A null answer only closes the dialog; the view gets neither status nor error.
      if(response != null) {
         if(response.getStatus() == 0) {
            this.presenter.getView().showBindStatus(response);
         } else {
            // Non-zero status: the status and server info go to a ToastResultHandler, then the
            // view shows its load error.
            new ToastResultHandler(this.presenter.getActivity2(), response.getStatus(), false, true, response.getInfo());
            this.presenter.getView().showLoadError();
         }
      }
   }

   public void onErrorResponse(VolleyError error) {
      this.presenter.dismissLoadingDialog();
      ToastUtils.show(this.presenter.getActivity2(), "获取绑定信息失败");
      this.presenter.getView().showLoadError();
   }

   public void onResponse(Object response) {
      this.handleBindStatus((BindStatusResponse)response);
   }
}
