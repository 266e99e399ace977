/*
 * Measures the coupon row once its layout is done and opens the guide mask dialog over that
 * rectangle; the activity registers it from showCouponGuide.
 */
package com.calravo.purchase.microshop.orderconfirm;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.calravo.purchase.mask.OrderConfirmMaskDialog;

//布局完成后在红包区域上方展示引导遮罩
class CouponMaskLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final OrderConfirmActivity activity;

    CouponMaskLayoutListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {

        // Removed first so the mask opens once, not again on every later layout pass.
        activity.couponLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        Rect frame = new Rect();

        activity.couponLayout.getGlobalVisibleRect(frame);

        Rect decorview = new Rect();
        activity.couponLayout.getWindowVisibleDisplayFrame(decorview);

        // Shifts the rectangle from screen coordinates into the visible window frame: a top of 600
        // with a frame top of 60 becomes 540.
        frame.offset(0, -decorview.top);


        OrderConfirmMaskDialog orderConfirmMask = new OrderConfirmMaskDialog(activity, frame);
        orderConfirmMask.show();
    }
}
