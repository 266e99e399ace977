/*
 * Shared keys for the payment flow: channel type strings that PayUtil matches against an order's
 * pay type, Alipay and UnionPay result codes compared by their handlers, and the Handler message
 * code.
 */
package com.calravo.purchase.pay;

public interface PayConstant {
	
	int PAY_HANDLE_CODE = 100;
	
	// 支付类型
	String ALIPAY = "alipay";
	String WXPAY = "wechatpay";
	String UNIONPAY = "unionpay";
	String UNIONPAY_WAP = "unionpay_wap";
	String YEEPAY_WAP = "yeepay_wap";// 易宝快捷支付
	String FREINDPAY_WX = "friendpay_wap";

	// 支付宝状态码
	String ALIPAY_SUCCESS_DEAL = "9000";
	String ALIPAY_ING_DEAL = "8000";
	String ALIPAY_ERROR_DEAL = "4000";
	String ALIPAY_CANCEL_DEAL = "6001";
	String ALIPAY_NETWORK_ERROR = "6002";

	// 银联手机支付状态码
	String UNIONPAY_SUCCESS_DEAL = "0000";
	String UNIONPAY_EXIT_DEAL = "9001";
	
	// 微信广播
	String WXPAY_BROADCAST = "wxpay_broadcast";
}
