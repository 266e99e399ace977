/*
 * Starts a UnionPay mobile payment and turns its returned XML into a PayStatus. The two-argument
 * constructor launches the SDK's SplashActivity for a result, with the order info under the "xml"
 * extra; the one-argument constructor only keeps the activity and starts nothing. Results reach
 * this class only when onPayResult is called with the activity's onActivityResult values.
 */
package com.calravo.purchase.pay.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.pay.PayConstant;
import com.calravo.purchase.pay.PayInstance;
import com.calravo.purchase.pay.PayOrder;
import com.calravo.purchase.pay.PayStatus;
import com.unionpay.upomp.bypay.activity.SplashActivity;

public class UnionPay {

	private Activity activity;
	private PayOrder payOrder; 
	
	public UnionPay(Activity activity, PayOrder payOrder) {
		this.payOrder = payOrder;
		this.activity = activity;
		pay();
	}
	
	public UnionPay(Activity activity) {
	  this.activity = activity;
	}
	
	private void pay() {
		if (null != activity && null != payOrder) {
			String payOrderInfo = payOrder.getOrder_info();
			// An empty order info quietly skips the launch, with no toast and no callback.
			if (!TextUtils.isEmpty(payOrderInfo)) {
				Intent intent = new Intent(activity, SplashActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("xml", payOrderInfo);
				intent.putExtras(bundle);
				// Request code 100 must match the case in onPayResult, or the result is ignored.
				activity.startActivityForResult(intent, 100);
			}
		} else {
			Toast.makeText(CalravoApplication.getAppContext(), "调用银联支付失败,请稍后再试或是更换支付方式", Toast.LENGTH_LONG).show();
		}
	}
	
	public void onPayResult(int requestCode, int resultCode, Intent data) {
		
		switch (requestCode) {
		case 100:
			
			PayStatus payStatus = new PayStatus();
			try {
				
				Bundle bundle = data.getExtras();
				String str = bundle.getString("xml");
				
				if (str != null) {

					int startPoint = 0;
					int endPoint = 0;

					// Takes the text between the last respCode tags, e.g.
					// "<respCode>0000</respCode>" gives start 0 and end 14, so substring(10, 14)
					// yields "0000".
					startPoint = str.lastIndexOf("<respCode>");
					endPoint = str.lastIndexOf("</respCode>");

					String code = str.substring(startPoint + "<respCode>".length(), endPoint);

					Log.i("pay", "code:" + code);

					if (code.equals(PayConstant.UNIONPAY_SUCCESS_DEAL)) {
						payStatus.setSuccess(true);
						payStatus.setMsg("银联支付成功");
					} else if (code.equals(PayConstant.UNIONPAY_EXIT_DEAL)) {
						payStatus.setSuccess(false);
						payStatus.setMsg("退出银联支付");
					} else {
						payStatus.setSuccess(false);
						payStatus.setMsg("银联支付失败");
					}
				}

			} catch (Exception e) {
				payStatus.setSuccess(false);
				payStatus.setMsg("未知错误");
			}

			Toast.makeText(CalravoApplication.getAppContext(), payStatus.getMsg(), Toast.LENGTH_SHORT).show();
			
			if (null != PayInstance.getInstance() && null != PayInstance.getInstance().getCallBackPay()) {
				PayInstance.getInstance().getCallBackPay().handPayStatus(payStatus);
			}
			
			break;
			
		default:
			
			break;
		}
		
	}
}
