/*
 * Starts a WeChat payment for an order as soon as an instance is built: the constructor stores the
 * activity and order and calls pay() right away. pay() registers the app with the WeChat API,
 * checks that WeChat is installed, parses the order's info string as JSON into a WXPayReq and
 * copies its seven fields into a PayReq that it sends to WeChat. Each failure path shows a short
 * toast and returns, and none of them throws to the caller.
 */
package com.calravo.purchase.pay.wxpay;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.microshop.vo.WXPayReq;
import com.calravo.purchase.pay.PayOrder;
import com.calravo.purchase.thirdparty.ThirdPartyUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */
public class WXPay {

    private PayOrder payOrder;
    private Activity activity;

    public WXPay(Activity activity, PayOrder payOrder) {
        this.payOrder = payOrder;
        this.activity = activity;
        // pay() runs inside the constructor, so creating the object is what starts the payment,
        // and both fields must be assigned before this call.
        pay();
    }

    private void pay() {

        // Both values are used unguarded below, so a null here ends with the generic failure toast
        // before any WeChat call.
        if (activity == null || payOrder == null) {
            showShort("调用微信支付失败,请稍后再试或是更换支付方式");
            return;
        }

        // The same app id is used to create the API object and to register it.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, ThirdPartyUtils.getWXAppId());
        // 将该app注册到微信
        wxapi.registerApp(ThirdPartyUtils.getWXAppId());

        if (wxapi.isWXAppInstalled()) {
            String payinfo = payOrder.getOrder_info();
            if (payinfo != null) {
                try {
                    // A malformed JSON string or any runtime error while building the request
                    // lands in the catch below, which shows the same failure toast.
                    WXPayReq orderResponse = JSON.parseObject(payinfo, WXPayReq.class);
                    Logger.info("wxpay", "payinfo:" + orderResponse.toString());
                    PayReq request = new PayReq();
                    request.appId = orderResponse.getAppId();
                    request.partnerId = orderResponse.getPartnerId();
                    request.prepayId = orderResponse.getPrepayId();
                    request.nonceStr = orderResponse.getNonceStr();
                    request.timeStamp = orderResponse.getTimeStamp();
                    request.packageValue = orderResponse.getPackageValue();
                    request.sign = orderResponse.getSign();
                    wxapi.sendReq(request);
                } catch (Exception e) {
                    showShort("调用微信支付失败,请稍后再试或是更换支付方式");
                    Logger.error("wechat pay method parse json(payinfo) exception-->" + e.getMessage());
                }

            } else {
                showShort("调用微信支付失败,请稍后再试或是更换支付方式");
                Logger.error("wechat pay payinfo is null.server must tell client call wechat pay params");

            }
        } else {
            showShort("你还没有安装微信");
        }
    }

    /**
     * Uses the application context when activity is null, which is the case that the first check
     * in pay() can reach.
     */
    private void showShort(String msg) {
        if (activity == null) {
            Toast.makeText(CalravoApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils.showShort(activity, msg);
        }
    }
}
