/*
 * Process-wide holder for the one CallBackPay that payment handlers notify; PayUtil.pay replaces
 * it on each dispatch, so only the latest caller receives results.
 */
package com.calravo.purchase.pay;

public class PayInstance {
  private static PayInstance mInstance;
  private CallBackPay callBackPay;

  private PayInstance() {}

  public static PayInstance getInstance() {
    if (mInstance == null) {
      synchronized (PayInstance.class) {
        if (mInstance == null) {
          mInstance = new PayInstance();
        }
      }
    }
    return mInstance;
  }

  public CallBackPay getCallBackPay() {
    return callBackPay;
  }

  public void setCallBackPay(CallBackPay callBackPay) {
    this.callBackPay = callBackPay;
  }
}
