/*
 * Receives WeChat Pay results from the WeChat SDK, turns each payment response into a success flag
 * and a message, and closes itself. onCreate and onNewIntent both pass the intent to the SDK,
 * which calls onResp. onResp maps the error code to a message and calls finishPay, which shows a
 * toast, builds a PayStatus and hands it to the callback registered on the PayInstance singleton,
 * if there is one. Responses of other types are ignored and leave the activity open.
 */
package com.calravo.purchase.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.pay.PayInstance;
import com.calravo.purchase.pay.PayStatus;
import com.calravo.purchase.thirdparty.ThirdPartyUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay);

        Log.i("MicroMsg.SDKSample.WXPayEntryActivity", "onCreate ");

        api = WXAPIFactory.createWXAPI(this, ThirdPartyUtils.getWXAppId());

        api.handleIntent(getIntent(), this);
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
        // setIntent makes later getIntent calls return this newest intent rather than the launch
        // one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode + "------>" + resp.getType());
        // Responses that are not payments are ignored, leaving this activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case 0:
//                    支付成功
                    finishPay(true, "微信支付成功");
                    break;
                case -1:
//                    错误
                case -3:
                    // 发送失败
                case -4:
//                    认证失败
                case -5:
//                    不支持
                    finishPay(false, "微信支付失败");
                    break;
                case -2:
//                    取消
                    finishPay(false, "用户取消微信支付");
                    break;
                // Codes not listed above still end the payment as failed, with an unknown-error
                // message.
                default:
                    finishPay(false, "微信支付发生未知错误");
                    break;
            }
        }
    }

    /**
     * The message is shown before delivery. If PayInstance or its callback is null the status is
     * dropped, but the activity still closes with the transition animation.
     */
    public void finishPay(boolean isSuccess, String msg) {
        ToastUtils.show(this, msg);
        com.calravo.purchase.pay.PayStatus status = new com.calravo.purchase.pay.PayStatus();
        status.setSuccess(isSuccess);
        status.setMsg(msg);
        if (PayInstance.getInstance() != null && PayInstance.getInstance().getCallBackPay() != null) {
            PayInstance.getInstance().getCallBackPay().handPayStatus(status);
        }
        finish();
        AppUtils.overrideTransitionAnim(WXPayEntryActivity.this, true);
    }
}
