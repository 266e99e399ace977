/*
 * Receives WeChat Pay results. onCreate and onNewIntent hand the intent to the SDK, which calls
 * onResp. Only pay-type responses are handled. Each errCode maps to a success flag and a message,
 * which finishWithStatus shows as a toast, delivers to the callback held by PayInstance, and then
 * closes the activity.
 */
package com.calravo.latiao.wxapi;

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
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调
 *
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay);

        Log.i("MicroMsg.SDKSample.WXPayEntryActivity","onCreate ");
        api = WXAPIFactory.createWXAPI(this, ThirdPartyUtils.getWXAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("MicroMsg.SDKSample.WXPayEntryActivity","onDestroy ");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("MicroMsg.SDKSample.WXPayEntryActivity","onNewIntent");
        // Keeps getIntent pointing at the newest intent before the new result is dispatched.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * 微信请求回调
     */
    @Override
    public void onReq(BaseReq req) {

    }

    /**
     * 微信响应回调
     */
    @Override
    public void onResp(BaseResp resp) {
        Log.i("MicroMsg.SDKSample.WXPayEntryActivity","onPayFinish, errCode = " + resp.errCode + "------>" + resp.getType());
        // Responses of any other type are ignored, and the activity stays open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                // Only 0 counts as success. The listed negative codes share one failure message,
                // cancel has its own message, and any unlisted code falls to default.
                case 0: // 成功
                    finishWithStatus(true, "微信支付成功");
                    break;
                case -1: // 错误
                case -3: // 发送失败
                case -4: // 授权失败
                case -5: // 微信不支持
                    finishWithStatus(false, "微信支付失败");
                    break;
                case -2: // 用户取消
                    finishWithStatus(false, "用户取消微信支付");
                    break;
                default:
                    finishWithStatus(false, "微信支付发生未知错误");
                    break;
            }
        }
    }

    /**
     * 结束并返回状态
     */
    public void finishWithStatus(boolean success, String msg) {
        ToastUtils.show(this, msg);
        PayStatus payStatus =new PayStatus();
        payStatus.setSuccess(success);
        payStatus.setMsg(msg);
        // With no PayInstance or no registered callback, the status is only shown as the toast.
        if(PayInstance.getInstance()!=null&&PayInstance.getInstance().getCallBackPay()!=null){
            PayInstance.getInstance().getCallBackPay().handPayStatus(payStatus);
        }
        // Closing happens on every handled result, success or not, so each pay response ends this
        // screen.
        this.finish();
        AppUtils.overrideTransitionAnim(this, true);

    }

}
