/*
 * Shows a toast with an account-restriction message chosen by BanType, where COUPON, ORDER and
 * LOGIN each get their own text.
 */
package com.calravo.purchase.microshop.util;

import android.content.Context;

import com.calravo.purchase.view.CustomToast;

/**
 * 封禁相关的工具类
 */
public class BanUtils {

	/**
	 * 弹出不同类型的封禁Toast
	 */
	public static void showBanToast(Context context, BanType type) {
		// Fallback text, kept only if the type matches no case; a null type makes the switch throw
		// a NullPointerException.
		String message = "您的帐号存在问题，请联系客服";
		switch (type) {
		case COUPON:
			message = "因账号限制，暂时无法领取优惠券。如有疑问可联系客服咨询";
			break;

		case ORDER:
			message = "因账号限制，账号暂时无法下单，如有疑问可联系客服咨询";
			break;
			
		case LOGIN:
			message = "因账号限制，账号暂时无法登陆，如有疑问可联系客服咨询";
			break;
			
		default:
			break;
		}
		CustomToast.show(context, message);
	}

	/**
	 * Toast提示不同类型
	 */
	public enum BanType{
		COUPON, ORDER,LOGIN
	}
}
