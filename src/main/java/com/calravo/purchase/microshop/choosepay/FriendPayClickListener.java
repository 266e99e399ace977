/*
 * Handles a tap on the friend pay row of PayMethodActivity: only that row stays selected,
 * payMethod gets the friend pay name, and the screen then either closes in choose-only mode or
 * updates the selected label.
 */
package com.calravo.purchase.microshop.choosepay;

import android.view.View;

import com.calravo.purchase.R;

class FriendPayClickListener implements View.OnClickListener{
    final PayMethodActivity activity;

    FriendPayClickListener(PayMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.friendWxCheck.setSelected(true);
        activity.wechatCheck.setSelected(false);
        activity.alipayCheck.setSelected(false);
        activity.unionPayCheck.setSelected(false);
        activity.unionPayWapCheck.setSelected(false);
        activity.yeepayWapCheck.setSelected(false);
        activity.payMethod = activity.getResources().getString(R.string.order_friendpay_wap);
        if (activity.choosePayMethod) {
            activity.finish();
        } else {
            // The label shows the display name found through findPaymentType, not the raw payname
            // stored in payMethod.
            activity.selectedText.setText("已选择:"+activity.findPaymentType(activity.getResources().getString(R.string.order_friendpay_wap)).getName());
        }
    }
}
