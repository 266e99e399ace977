/*
 * Runs an Alipay payment for one order and reports the outcome. The constructor calls pay at once,
 * which runs the blocking PayTask.pay on a new thread and posts the raw result string to mHandler,
 * so parsing, the toast and the PayInstance callback happen on the handler's thread. Because
 * mHandler is a field initializer, it already exists when the constructor body calls pay.
 */
package com.calravo.purchase.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.android.app.lib.Result;
import com.alipay.sdk.app.PayTask;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.pay.PayConstant;
import com.calravo.purchase.pay.PayInstance;
import com.calravo.purchase.pay.PayOrder;
import com.calravo.purchase.pay.PayStatus;

public class AliPay {
  
  Activity activity;
  private PayOrder payOrder;

  public AliPay(Activity activity, PayOrder payOrder) {
    this.payOrder = payOrder;
    this.activity = activity;
    pay();
  }

  public void pay() {

    if(null != activity && null != payOrder) {
      try {
        final String order_info = payOrder.getOrder_info();
        Thread payThread = new Thread() {
          @Override
          public void run() {
            PayTask payTask = new PayTask(activity);
            // Blocks until the Alipay SDK returns its result string, which is why this runs off
            // the calling thread.
            String result = payTask.pay(order_info);

            Logger.debug("result = " + order_info);

            Message msg = new Message();
            msg.what = PayConstant.PAY_HANDLE_CODE;
            msg.obj = result;
            mHandler.sendMessage(msg);
          }
        };
        payThread.start();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else {
      Toast.makeText(CalravoApplication.getAppContext(), "调用支付宝支付失败,请稍后再试或是更换支付方式", Toast.LENGTH_LONG).show();
    }

  }

  /**
   * Built without a Looper argument, so it binds to the thread that constructs AliPay; that thread
   * needs a Looper, such as the UI thread.
   */
  Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      String strRet;
      Result resultunion;
      resultunion = new Result((String) msg.obj);
      strRet = (String) msg.obj;

      PayStatus payStatus = new PayStatus();
      switch (msg.what) {
      case PayConstant.PAY_HANDLE_CODE: {

        try {
          String resultJson = resultunion.string2JSON(strRet, ";", PayConstant.ALIPAY).toString();
          AliPayResult aliPayResult = JSON.parseObject(resultJson, AliPayResult.class);

          payStatus.setPayType(aliPayResult.getPaytype());
          payStatus.setResult(aliPayResult.getResult());

          // Status 9000 counts as success with the memo as message; 6001 is reported as a user
          // cancel; every other code is a failure carrying the memo.
          if (PayConstant.ALIPAY_SUCCESS_DEAL.equals(aliPayResult.getResultStatus())) {
            payStatus.setMsg(aliPayResult.getMemo());
            payStatus.setSuccess(true);
          } else {
            payStatus.setSuccess(false);
            if (PayConstant.ALIPAY_CANCEL_DEAL.equals(aliPayResult.getResultStatus())) {
              payStatus.setMsg("取消支付");
            } else {
              payStatus.setMsg(aliPayResult.getMemo());
            }
          }

        } catch (Exception ex) {
          payStatus.setSuccess(false);
          payStatus.setMsg("支付宝支付发生未知错误，请重试");
        }

        ToastUtils.show(activity, payStatus.getMsg());

        if (null != PayInstance.getInstance() && null != PayInstance.getInstance().getCallBackPay()) {
          PayInstance.getInstance().getCallBackPay().handPayStatus(payStatus);
        }
        break;
      }
      default:
        break;
      }
    }
  };
}
