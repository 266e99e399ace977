/*
 * Receives the final PayStatus that a payment channel reports after finishing.
 */
package com.calravo.purchase.pay;

public interface CallBackPay {
  public void handPayStatus(PayStatus payStatus);
}
