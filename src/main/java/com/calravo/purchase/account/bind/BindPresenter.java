/*
 * Presenter for the account-binding screen. Each action sends a PhoneBindRequest to bind, unbind
 * or query bind status, with a callback that reports back through the BindView given at
 * construction. Bind and status queries first show a loading indicator. Unbinding goes through a
 * confirmation dialog whose confirm button calls unbindAccount.
 */
package com.calravo.purchase.account.bind;

import com.calravo.core.view.BaseView;
import com.calravo.purchase.account.PhoneBindRequest;
import com.calravo.purchase.app.base.BasePresenter;
import com.calravo.purchase.view.CustomDialog;

public class BindPresenter extends BasePresenter {
   private BindPresenter.BindView view;

   public BindPresenter(boolean flag, BindPresenter.BindView view) {
      super(flag);
      this.view = view;
   }

   /**
    * The type string goes both to the request and to the callback, which echoes it to the view.
    */
   public void bindAccount(String type) {
      this.showActionLoading();
      (new PhoneBindRequest(this.getActivity2(), "", "", "")).bindPhone(type, new BindCallback(this, type));
   }

   /**
    * Cancel leaves the binding unchanged; only confirm sends the unbind request.
    */
   public void confirmUnbind(String type) {
      CustomDialog dialog = new CustomDialog(this.getActivity2());
      dialog.setTitle("提示");
      dialog.setMessage("确认要解除绑定吗？");
      dialog.setCommitButton("确认", new UnbindConfirmListener(this, type));
      dialog.setCancelButton("取消", new UnbindCancelListener(this));
      dialog.show();
   }

   public void fetchBindStatus() {
      this.showActionLoading();
      (new PhoneBindRequest(this.getActivity2(), "", "", "")).queryBindStatus(new BindStatusCallback(this));
   }

   /**
    * Returns the same BindView as getView.
    */
   public BaseView getModel() {
      return this.getView();
   }

   public BindPresenter.BindView getView() {
      return this.view;
   }

   public void unbindAccount(String type) {
      (new PhoneBindRequest(this.getActivity2(), "", "", "")).unbindPhone(type, new UnbindCallback(this, type));
   }

   public interface BindView extends BaseView {
      void showBindFailure(String type);

      void showBindStatus(BindStatusResponse response);

      void showBindSuccess(String type);

      void showLoadError();

      void showUnbindFailure(String type);

      void showUnbindSuccess(String type);
   }
}
