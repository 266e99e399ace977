/*
 * Receives WeChat payment results and passes them on to the app's pay callback. onCreate, and
 * onNewIntent for a reused activity, hand the intent to the SDK, which calls onResp. Responses of
 * type 5, marked as the pay callback, are mapped from their error code to a success flag and a
 * message. notifyPayResult then shows a toast, delivers a PayStatus to PayInstance's callback and
 * closes the screen. Responses of any other type are only logged, and the activity stays open.
 */
package com.lanridex.huanletao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.latiao.R;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.pay.PayInstance;
import com.calravo.purchase.pay.PayStatus;
import com.calravo.purchase.thirdparty.ThirdPartyUtils;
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

        // setIntent makes getIntent() return the latest callback intent rather than the one that
        // first launched the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode + "------>"
                + resp.getType());
        // 微信支付回调
        if (resp.getType() == 5) {
            // Only ERR_OK counts as success. User cancel gets its own message, the listed failure
            // codes share one, and any unlisted code still reports failure, so the callback always
            // gets a result for a pay response.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    notifyPayResult(true, "微信支付成功");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                case BaseResp.ErrCode.ERR_COMM:
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    notifyPayResult(false, "微信支付失败");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    notifyPayResult(false, "用户取消微信支付");
                    break;
                default:
                    notifyPayResult(false, "微信支付发生未知错误");
                    break;
            }
        }
    }

    /**
     * If no PayInstance or callback is registered, the null checks mean the result is only
     * toasted. finish runs in every case, so each pay response closes the screen.
     */
    public void notifyPayResult(boolean success, String msg) {
        ToastUtils.show(this, msg);
        PayStatus payStatus = new PayStatus();
        payStatus.setSuccess(success);
        payStatus.setMsg(msg);
        if (PayInstance.getInstance() != null) {
            if (PayInstance.getInstance().getCallBackPay() != null) {
                PayInstance.getInstance().getCallBackPay().handPayStatus(payStatus);
            }
        }
        finish();
        AppUtils.overrideTransitionAnim(this, true);
    }
}
