/*
 * Handles a tap on the Yeepay wap row of PayMethodActivity: only yeepayWapCheck is marked selected
 * and payMethod gets that payname. The screen then either closes in choose-only mode or shows the
 * row's label.
 */
package com.calravo.purchase.microshop.choosepay;

import android.view.View;

import com.calravo.purchase.R;

class YeepayWapClickListener implements View.OnClickListener{
    final PayMethodActivity activity;

    YeepayWapClickListener(PayMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.wechatCheck.setSelected(false);
        activity.alipayCheck.setSelected(false);
        activity.unionPayCheck.setSelected(false);
        activity.unionPayWapCheck.setSelected(false);
        activity.yeepayWapCheck.setSelected(true);
        activity.friendWxCheck.setSelected(false);
        // payMethod holds the server payname, while the label below uses a separate display
        // resource.
        activity.payMethod = activity.getResources().getString(R.string.order_payYeepay_wap);
        if (activity.choosePayMethod) {
            activity.finish();
        } else {
            activity.selectedText.setText("已选择:"+activity.getResources().getString(R.string.rb_order_payYeepay_wap));
        }
    }
}
