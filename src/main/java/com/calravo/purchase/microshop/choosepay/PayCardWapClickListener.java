/*
 * Handles a tap on the card wap row of PayMethodActivity: only unionPayWapCheck is marked selected
 * and payMethod gets the card wap payname. The screen then either closes in choose-only mode or
 * shows the row's label.
 */
package com.calravo.purchase.microshop.choosepay;

import android.view.View;

import com.calravo.purchase.R;

class PayCardWapClickListener implements View.OnClickListener{
    final PayMethodActivity activity;

    PayCardWapClickListener(PayMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.wechatCheck.setSelected(false);
        activity.alipayCheck.setSelected(false);
        activity.unionPayCheck.setSelected(false);
        activity.unionPayWapCheck.setSelected(true);
        activity.yeepayWapCheck.setSelected(false);
        activity.friendWxCheck.setSelected(false);
        // The stored payname and the label text come from two different string resources.
        activity.payMethod = activity.getResources().getString(R.string.order_payCard_wap);
        if (activity.choosePayMethod) {
            activity.finish();
        } else {
            activity.selectedText.setText("已选择:"+ activity.getResources().getString(R.string.rb_order_payCard_wap));
        }
    }
}
