/*
 * Handles a tap on the coupon guide popup's cart button: it closes the popup through its owner,
 * records a tracking event, then opens the goods cart screen from the popup's anchor activity.
 */
package com.calravo.purchase.main;

import android.content.Intent;
import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.microshop.goodscart.GoodsCartListActivity;
import com.calravo.purchase.statistic.tracking.UmengStat;

class CouponCartClickListener implements View.OnClickListener {

    final CouponGuidePopup owner;

    CouponCartClickListener(CouponGuidePopup guidePopup) {
        owner = guidePopup;
    }

    @Override
    public void onClick(View v) {
        // Goes through the popup's guarded dismiss, so nothing happens here if the window is
        // already closed or the activity is finishing.
        owner.dismiss();
        UmengStat.trackEvent(CalravoApplication.getAppContext(), "navigation_couponguide_mycart");
        Intent intent = new Intent(owner.anchorActivity, GoodsCartListActivity.class);
        owner.anchorActivity.startActivity(intent);
    }

}
