/*
 * Handles a tap on the card row of PayMethodActivity: only unionPayCheck is marked selected and
 * payMethod gets the card payname. The screen then either closes in choose-only mode or shows that
 * row's label.
 */
package com.calravo.purchase.microshop.choosepay;

import android.view.View;

import com.calravo.purchase.R;

class PayCardClickListener implements View.OnClickListener{
    final PayMethodActivity activity;

    PayCardClickListener(PayMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.wechatCheck.setSelected(false);
        activity.alipayCheck.setSelected(false);
        activity.unionPayCheck.setSelected(true);
        activity.unionPayWapCheck.setSelected(false);
        activity.yeepayWapCheck.setSelected(false);
        activity.friendWxCheck.setSelected(false);
        // payMethod keeps the server payname, while the label uses a separate display string.
        activity.payMethod = activity.getResources().getString(R.string.order_payCard);
        if (activity.choosePayMethod) {
            activity.finish();
        } else {
            activity.selectedText.setText("已选择:" + activity.getResources().getString(R.string.rb_order_payCard));
        }
    }
}
