/*
 * Reacts to the coupon guide popup closing by posting an end-time coupon floating-layer event on
 * the default EventBus, then asking the owning popup to clean up through its guarded dismiss.
 */
package com.calravo.purchase.main;

import android.widget.PopupWindow;

import com.calravo.purchase.frontpage.FloatingLayerState;

import de.greenrobot.event.EventBus;

class CouponDismissListener implements PopupWindow.OnDismissListener {

    final CouponGuidePopup owner;

    CouponDismissListener(CouponGuidePopup guidePopup) {
        owner = guidePopup;
    }

    @Override
    public void onDismiss() {
        EventBus.getDefault().post(new FloatingLayerState.LayerEvent(FloatingLayerState.FloatingLayer.ENDTIME_COUPON, true));
        owner.dismiss();
    }

}
