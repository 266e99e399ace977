/*
 * Receives WeChat pay results and turns each one into a toast plus a PayStatus callback. onCreate
 * and onNewIntent pass the SDK intent to handleIntent, which calls onResp. onResp ignores any
 * response that is not of the pay command type and maps its error code to a success flag and
 * message for finishPay. finishPay notifies PayInstance's registered callback, if there is one,
 * and closes the activity.
 */
package com.calravo.qqpurchase.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calravo.latiao.R;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.pay.PayInstance;
import com.calravo.purchase.pay.PayStatus;
import com.calravo.purchase.thirdparty.ThirdPartyUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay);
        Log.i("MicroMsg.SDKSample.WXPayEntryActivity", "onCreate ");
        wxApi = WXAPIFactory.createWXAPI(this, ThirdPartyUtils.getWXAppId());
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("MicroMsg.SDKSample.WXPayEntryActivity", "onDestroy ");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("MicroMsg.SDKSample.WXPayEntryActivity", "onNewIntent");
        // setIntent keeps getIntent in step with the newest SDK intent before that intent is
        // handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode + "------>" + resp.getType());
        // Non-pay responses leave the activity open, with no toast and no callback.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                // Codes -5, -4, -3 and -1 share one failure message; only -2 and 0 get their own,
                // and any other code is reported as unknown.
                case -5:
                    finishPay(false, "微信支付失败");
                    break;
                case -4:
                    finishPay(false, "微信支付失败");
                    break;
                case -3:
                    finishPay(false, "微信支付失败");
                    break;
                case -2: // 用户取消
                    finishPay(false, "用户取消微信支付");
                    break;
                case -1:
                    finishPay(false, "微信支付失败");
                    break;
                case 0: // 正确返回
                    finishPay(true, "微信支付成功");
                    break;
                default:
                    finishPay(false, "微信支付发生未知错误");
                    break;
            }
        }
    }

    /**
     * The toast and finish always happen. The callback runs only when both
     * PayInstance.getInstance() and its callback are non-null, so a result with no registered
     * payer is shown and then dropped.
     */
    public void finishPay(boolean succcess, String msg) {
        ToastUtils.show(this, msg);
        PayStatus status = new PayStatus();
        status.setSuccess(succcess);
        status.setMsg(msg);
        if (null != PayInstance.getInstance() && null != PayInstance.getInstance().getCallBackPay()) {
            PayInstance.getInstance().getCallBackPay().handPayStatus(status);
        }
        finish();
        AppUtils.overrideTransitionAnim(this, true);
    }
}
