package com.calravo.purchase.account.bind;

public class ClickThrottle {
   private static long lastClickTime;

   // True when called again within 500 ms of the last accepted click.
   public static boolean isRapidClick() {
      long now = System.currentTimeMillis();
      long elapsed = now - lastClickTime;
      // A gap of zero or less (same millisecond or clock moved back) counts as a new click and
      // resets the timer.
      if(0L < elapsed && elapsed < 500L) {
         return true;
      } else {
         lastClickTime = now;
         return false;
      }
   }
}
