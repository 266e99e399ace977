/*
 * Marks the Alipay row as the only selected payment row on PayMethodActivity and stores the Alipay
 * pay code in the activity's payMethod. In pick-only mode (choosePayMethod) the activity closes at
 * once, returning RESULT_OK through its finish override. Otherwise the "已选择:" label is updated
 * with the Alipay display name.
 */
package com.calravo.purchase.microshop.choosepay;

import android.view.View;

import com.calravo.purchase.R;

class AlipaySelectListener implements View.OnClickListener {
    final PayMethodActivity activity;

    AlipaySelectListener(PayMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.wechatCheck.setSelected(false);
        activity.alipayCheck.setSelected(true);
        activity.unionPayCheck.setSelected(false);
        activity.unionPayWapCheck.setSelected(false);
        activity.yeepayWapCheck.setSelected(false);
        activity.friendWxCheck.setSelected(false);
        activity.payMethod = activity.getResources().getString(R.string.order_payAli);
        if (activity.choosePayMethod) {
            activity.finish();
        } else {
            activity.selectedText.setText("已选择:" + activity.getResources().getString(R.string.rb_order_payALI));
        }
    }
}
