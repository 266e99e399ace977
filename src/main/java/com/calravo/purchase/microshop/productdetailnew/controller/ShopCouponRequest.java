/*
 * Handles the response to a shop-coupon claim sent through ListFooterPresenter, shows a loading
 * dialog while it runs, and reports the outcome. attach must be called first because it stores the
 * Activity and creates the dialog. Without attach, the dialog is never shown and the
 * status-specific error messages are skipped. A successful claim shows a toast and passes the
 * coupon and stored position to the listener.
 */
package com.calravo.purchase.microshop.productdetailnew.controller;

import android.app.Activity;

import com.calravo.core.view.BaseView;
import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.base.ListFooterPresenter;
import com.calravo.purchase.app.model.Coupon;
import com.calravo.purchase.app.view.LoadingDialog2;
import com.calravo.purchase.microshop.coupon.AccptedShopCoupon;
import com.calravo.purchase.microshop.result.CodeResultHandler;
import com.calravo.purchase.microshop.util.BanUtils;

public class ShopCouponRequest extends ListFooterPresenter<ShopCouponRequest.CouponListener,AccptedShopCoupon>  {

    private Activity activity;
    private int position;
    private CouponListener listener;
    private LoadingDialog2 loadingDialog;

    public ShopCouponRequest(boolean enable) {
        super(enable);
    }

    @Override
    protected void showFirstLoading() {
        // The dialog stays null until attach, so nothing is shown before then.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(AccptedShopCoupon response) {
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
        if (response != null) {
            // Status 0 is treated as success, but a null coupon still produces no toast and no
            // listener call.
            if (response.getStatus() == 0) {
                Coupon data = response.getData();
                if (data != null) {
                    // 弹出Toast提示
                    ToastUtils.show(activity, CalravoApplication.getAppContext().getResources().getString(R.string.get_success));
                    if(listener != null) {
                        listener.onCouponReceived(data, position);
                    }
                }
            } else if (activity != null) {
                // Non-zero statuses need the Activity to show anything: 0x1B shows the server's
                // info text, 32 shows the coupon ban toast, and any other code goes to
                // CodeResultHandler.
                if (response.getStatus() == 0x1B) {
                    // 提示服务端返回的信息
                    ToastUtils.show(activity,response.getInfo());
                } else if (response.getStatus() == 32) {
                    BanUtils.showBanToast(activity,BanUtils.BanType.COUPON);
                } else {
                    //其它错误码的处理
                    new CodeResultHandler(activity, response.getStatus(), false, true);
                }

            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // A network failure only closes the dialog and logs the message; no toast is shown and the
        // listener is not called.
        Logger.e("wj","领取优惠券失败..error" + error.getMessage());
    }

    public void attach(Activity activity){
        this.activity = activity;
        loadingDialog = new LoadingDialog2(activity);
    }

    public interface CouponListener extends BaseView {
        void onCouponReceived(Coupon coupon,int position);
    }
}
