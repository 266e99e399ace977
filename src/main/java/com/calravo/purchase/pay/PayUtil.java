/*
 * Routes an order to a payment channel. pay checks the activity and order, stores the caller's
 * callback in the PayInstance singleton, then picks a handler by the order's pay type: the Alipay,
 * WeChat and UnionPay classes start their SDK flows, while the two WAP types open
 * MyWebViewActivity with a string-resource title and the order info. friendPayWechat hands
 * friend-pay data to FriendPayWechat for sharing.
 */
package com.calravo.purchase.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.bean.OrderResponseFriendPayInfosBean;
import com.calravo.purchase.pay.alipay.AliPay;
import com.calravo.purchase.pay.friendpaywx.FriendPayWechat;
import com.calravo.purchase.pay.unionpay.UnionPay;
import com.calravo.purchase.pay.wxpay.WXPay;
import com.calravo.purchase.webview.MyWebViewActivity;

public class PayUtil {

	/**
	 * Returns true only when a handler was started; a null argument, an empty pay type or an
	 * unknown type shows a toast and returns false.
	 */
	public static boolean pay(Activity activity, CallBackPay callbackPay, PayOrder payOrder) {
		boolean bool = false;

		if (null == activity || null == payOrder) {
			Toast.makeText(CalravoApplication.getAppContext(), "调用支付失败,请稍后再试或是更换支付方式", Toast.LENGTH_LONG).show();
		} else {
		  if (TextUtils.isEmpty(payOrder.getPay_type())) {
		    Toast.makeText(CalravoApplication.getAppContext(), "调用支付失败,请更换支付方式", Toast.LENGTH_LONG).show();
		  } else {
		    // Set before dispatch because AliPay and UnionPay deliver their result later by
		    // reading the callback from PayInstance, not through this return value.
		    PayInstance.getInstance().setCallBackPay(callbackPay);
		    if (payOrder.getPay_type().equals(PayConstant.ALIPAY)) {
		      new AliPay(activity, payOrder);
		      Logger.debug("payorder-result = " + payOrder.getOrder_info());
	      } else if (payOrder.getPay_type().equals(PayConstant.WXPAY)) {
		      new WXPay(activity, payOrder);
		    } else if (payOrder.getPay_type().equals(PayConstant.UNIONPAY)) {
		      new UnionPay(activity, payOrder);
		    } else if (payOrder.getPay_type().equals(PayConstant.UNIONPAY_WAP)) {
		      MyWebViewActivity.start(activity,activity.getResources().getString(R.string.rb_order_payCard_wap), payOrder.getOrder_info());
	      } else if (payOrder.getPay_type().equals(PayConstant.YEEPAY_WAP)) {
	        MyWebViewActivity.start(activity, activity.getResources().getString(R.string.rb_order_payYeepay_wap), payOrder.getOrder_info());
        } else {
		      Toast.makeText(CalravoApplication.getAppContext(), "暂不支持该支付方式", Toast.LENGTH_LONG).show();
		      return bool;
		    }
		    bool = true;
		  }
		}

		return bool;
	}
	
  public static FriendPayWechat friendPayWechat(Activity activity, OrderResponseFriendPayInfosBean friendPayInfo) {
    Logger.info("sz", "friendPayWechat() called");
    FriendPayWechat friendPayWechat =null;
    if (null == activity || null == friendPayInfo) {
      Toast.makeText(CalravoApplication.getAppContext(), "调用代付失败,请稍后再试或是更换支付方式", Toast.LENGTH_LONG).show();
    } else {
      if (TextUtils.isEmpty(friendPayInfo.getFriendpay_url())) {
        Toast.makeText(CalravoApplication.getAppContext(), "调用支付失败,请更换支付方式", Toast.LENGTH_LONG).show();
      } else {
        // Null unless FriendPayWechat.pay found all the share fields and started the WeChat share.
        friendPayWechat = new FriendPayWechat(activity, friendPayInfo).pay();
      }
    }

    return friendPayWechat;
  }
}
